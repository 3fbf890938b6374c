/*
 * Links a story screen to local storage and analytics. Viewing time goes through storyTracker,
 * which is reset before each start and runs in viewModelScope. saveStory maps a Story, the current
 * country code and the preference session into an entity and stores it once per view model. An
 * impression first looks up a stored entry for the same story and country to flag whether the
 * story was already read, then publishes a StoryImpression with the current location. A CTA click
 * publishes a StoryCta directly.
 */
package it.jalvatia.android.ui.stories.story

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melretec.core.CountryCodes
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.stories.StoryCta
import com.melretec.sftracker.dvc.stories.StoryImpression
import it.jalvatia.android.addon.contract.model.storyGroup.Story
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.dataaccess.entity.stories.StoryRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class StoryViewModel(
    private val preferenceStore: PreferenceStore,
    private val storyRepository: StoryRepository,
    private var tracker: Tracker,
    private val positionProvider: PositionProvider,
    private val storyTracker: StoryTracker
) : ViewModel() {
    /**
     * Set before the save is launched and never cleared, so only the first saveStory call writes
     * anything, even if that write fails.
     */
    private var isSaveRequested = false

    fun startStoryTracking(story: Story, trackingOrigin: TrackingOrigin) {
        // Reset first, so state left by a previous story does not carry into the new run.
        storyTracker.reset()
        storyTracker.start(story, viewModelScope, trackingOrigin)
    }

    fun saveStory(story: Story) {
        if (isSaveRequested) return

        isSaveRequested = true
        // The country is read on the calling thread before the launch, so the entity uses the
        // country known when saveStory was called.
        val countryCode = CountryCodes.fromCountry(positionProvider.country)
        // The empty handler drops any failure from mapping or saving. The flag stays set, so no
        // retry follows.
        viewModelScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            val entity =
                StoryEntityMapper.map(story, countryCode, preferenceStore.session)
            storyRepository.save(entity)
        }
    }

    fun stopStoryTracking() {
        storyTracker.stop()
    }

    fun trackCtaClick(
        story: Story,
        trackingOrigin: TrackingOrigin
    ) {
        // The location may be null. Both coordinates are then sent as null, and the event is still
        // published.
        positionProvider.location.let { location ->
            tracker.publish(
                StoryCta(
                    storyId = story.id,
                    linkedResourceId = story.resourceStorySubGroup?.id,
                    linkedResourceType = story.resourceStorySubGroup?.type,
                    storyType = story.type.value,
                    trackingOrigin = trackingOrigin,
                    storyMetaInfo = story.metaInfo,
                    latitude = location?.latLng?.latitude?.toFloat(),
                    longitude = location?.latLng?.longitude?.toFloat()
                )
            )
        }
    }

    fun onStoryImpression(
        story: Story,
        totalStories: Int,
        storyNumber: Int,
        trackingOrigin: TrackingOrigin
    ) {
        val countryCode = CountryCodes.fromCountry(positionProvider.country)

        viewModelScope.launch(
            // If the lookup fails the impression is still tracked, as not yet read
            CoroutineExceptionHandler { _, _ ->
                trackStoryImpression(
                    story = story,
                    isAlreadyRead = false,
                    storyNumber = storyNumber,
                    totalStories = totalStories,
                    trackingOrigin = trackingOrigin
                )
            }
        ) {
            // Only the first emission of the flow is read, which makes this a one-shot lookup by
            // country code and this story's id.
            val existingStories = storyRepository
                .observeStories(countryCode, listOf(story.id))
                .first()
            // A null or empty result means nothing is saved for this story and country, so the
            // impression counts as unread. saveStory is what creates that entry.
            val isAlreadyRead = !existingStories.isNullOrEmpty()
            trackStoryImpression(
                story = story,
                isAlreadyRead = isAlreadyRead,
                storyNumber = storyNumber,
                totalStories = totalStories,
                trackingOrigin = trackingOrigin
            )
        }
    }

    /**
     * Called by both the success path and the exception handler, so both publish the same event
     * and differ only in isAlreadyRead.
     */
    private fun trackStoryImpression(
        story: Story,
        isAlreadyRead: Boolean,
        storyNumber: Int,
        totalStories: Int,
        trackingOrigin: TrackingOrigin
    ) {
        positionProvider.location.let { location ->
            tracker.publish(
                StoryImpression(
                    storyId = story.id,
                    isAlreadyRead = isAlreadyRead,
                    linkedResourceId = story.resourceStorySubGroup?.id,
                    linkedResourceType = story.resourceStorySubGroup?.type,
                    storyType = story.type.value,
                    storyNumber = storyNumber,
                    totalStories = totalStories,
                    trackingOrigin = trackingOrigin,
                    coroutineScope = viewModelScope,
                    storyMetaInfo = story.metaInfo,
                    latitude = location?.latLng?.latitude?.toFloat(),
                    longitude = location?.latLng?.longitude?.toFloat()
                )
            )
        }
    }
}
