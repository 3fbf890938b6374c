/*
 * Checks a review message against a length limit and, if it fits, sends it to the tracker as a
 * feedback event with the current coordinates. Errors come back as a failed Result, not as an
 * exception.
 */
package it.jalvatia.android.ui.leavereview.flow

import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.leavereview.LeaveReviewFeedback
import com.melretec.sftracker.dvc.session.identifiers.LeaveReviewIdentifier

internal class LeaveReviewSubmitter (
    private val tracker: Tracker,
    private val positionProvider: PositionProvider
) :LeaveReviewFlow{
    override fun submitReview(message: String, maxTextLenght: Int): Result<Unit>{
        return when{
            // A message exactly at the limit passes: 200 characters with a limit of 200 is
            // accepted.
            message.length > maxTextLenght -> {
                Result.failure(Throwable("message exceeds the limit"))
            }
            else -> {
                val location = positionProvider.currentLocation()
                // With no location or latLng, both coordinates become null and the event is still
                // tracked without a position.
                val position = location?.latLng
                tracker.track(LeaveReviewFeedback(LeaveReviewIdentifier,message,position?.latitude?.toFloat(),position?.longitude?.toFloat()))
                Result.success(Unit)
            }
        }
    }
}
