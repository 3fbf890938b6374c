/*
 * Decides when a visible story counts as viewed and publishes a viewability event for its
 * subgroup. onStoryVisible skips automatic-mode stories and subgroups already listed by the
 * viewed-stories repository. It then compares the time from the ElapsedTimer, which startTimer and
 * stopTimer control, with a threshold chosen by asset type. When the threshold is met,
 * trackStoryView publishes a StorySubGroupViewability carrying the elapsed time and the last known
 * location, then records the subgroup id in the view store.
 */
package it.jalvatia.android.ui.stories.story

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.stories.StorySubGroupViewability
import it.jalvatia.android.addon.contract.model.storyGroup.Story
import it.jalvatia.android.addon.contract.model.storyGroup.StoryAutoplayMode
import it.jalvatia.android.addon.contract.model.storyGroup.StoryType
import it.jalvatia.android.ui.stories.domain.StoryViewStore
import it.jalvatia.android.ui.stories.domain.ViewedStoriesRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Tracks story visibility events.
 * - JPEG stories: tracked when visibility duration >= [JPEG_TIME_LIMIT_MILLIS] (1 second).
 * - MP4 stories: tracked when visibility duration >= [MP4_TIME_LIMIT_MILLIS] (2 seconds).
 */
internal class StoryTrackingHandler(
    private val eventTracker: Tracker,
    private val positionProvider: PositionProvider,
    private val viewedStories: ViewedStoriesRepository,
    private val viewedStoryIds: StoryViewStore,
    private val elapsedTimer: ElapsedTimer,
) : StoryTracker {

    override fun onStoryVisible(
        story: Story,
        scope: CoroutineScope,
        trackingOrigin: TrackingOrigin,
    ) {
        if (story.type == StoryAutoplayMode.AUTOMATIC) return
        // Membership is checked by subgroup id, so every story of an already listed subgroup is
        // skipped.
        if (viewedStories.get().contains(story.idSubGroup)) return

        // Read once, so the threshold check and the reported exposure time use the same value.
        val elapsed = elapsedTimer.elapsedMillis()
        when (story.assetType) {
            StoryType.JPEG -> {
                // Thresholds are inclusive: an elapsed time of exactly 1000 tracks a JPEG, while
                // 1500 still falls short of the 2000 needed for an MP4.
                if (elapsed.isPastJpegThreshold()) {
                    trackStoryView(story, elapsed, scope, trackingOrigin)
                }
            }

            StoryType.MP4 -> {
                if (elapsed.isPastMp4Threshold()) {
                    trackStoryView(story, elapsed, scope, trackingOrigin)
                }
            }
        }
    }

    override fun stopTimer() = elapsedTimer.stop()

    override fun startTimer() = elapsedTimer.start()

    private fun Long.isPastJpegThreshold(): Boolean =
        this >= JPEG_TIME_LIMIT_MILLIS

    private fun Long.isPastMp4Threshold(): Boolean =
        this >= MP4_TIME_LIMIT_MILLIS

    private fun trackStoryView(
        story: Story,
        elapsed: Long,
        scope: CoroutineScope,
        trackingOrigin: TrackingOrigin
    ) {
        // With no last location, latitude and longitude are sent as null.
        val lastLocation = positionProvider.lastLocation()
        eventTracker.publish(
            StorySubGroupViewability(
                id = story.idSubGroup,
                mediaType = story.assetType.mediaType,
                exposureTime = elapsed,
                trackingOrigin = trackingOrigin,
                lifecycleScope = scope,
                latitude = lastLocation?.latLng()?.latitude?.toFloat(),
                longitude = lastLocation?.latLng()?.longitude?.toFloat(),
                viewabilityFirms = story.trackingUrl
            )
        )
        // The id is recorded only after the publish call has returned.
        viewedStoryIds.add(story.idSubGroup)
    }

    companion object {
        private const val JPEG_TIME_LIMIT_MILLIS = 1000L
        private const val MP4_TIME_LIMIT_MILLIS = 2000L
    }
}
