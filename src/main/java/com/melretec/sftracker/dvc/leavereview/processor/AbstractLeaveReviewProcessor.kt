/*
 * Routes each incoming event to one of five typed handlers. Because the dispatch method is final,
 * concrete processors implement only the handlers and cannot change the routing.
 */
package com.melretec.sftracker.dvc.leavereview.processor

import com.melretec.sftracker.base.event.TrackerEvent
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.leavereview.Dismiss
import com.melretec.sftracker.dvc.leavereview.Feedback
import com.melretec.sftracker.dvc.leavereview.FiveStarTap
import com.melretec.sftracker.dvc.leavereview.Impression
import com.melretec.sftracker.dvc.leavereview.Tap

abstract class AbstractLeaveReviewProcessor : EventProcessor {
    final override fun process(event: TrackerEvent) {
        // This when is a statement with no else branch, so any TrackerEvent other than these five
        // classes is silently ignored and no handler runs.
        when (event) {
            is Dismiss -> onDismiss(event)
            is Feedback -> onFeedback(event)
            is FiveStarTap -> onFiveStarTap(event)
            is Impression -> onImpression(event)
            is Tap -> onTap(event)
        }
    }

    abstract fun onDismiss(event: Dismiss)
    abstract fun onFeedback(event: Feedback)
    abstract fun onFiveStarTap(event: FiveStarTap)
    abstract fun onImpression(event: Impression)
    abstract fun onTap(event: Tap)
}
