/*
 * Backs a story-group screen by turning the group's stories into a loading, empty or content
 * state, relaying player and page callbacks as one-off events and effects, and reporting finished
 * segments to the tracker. Views collect state, events and effects, and loadContent must be called
 * before the state leaves Loading. The host reports the visible page through setCurrentPosition,
 * so that a later Finished segment can be matched to its story. Swipes are checked against the
 * story count and become either a load event or a boundary event.
 */
package it.jalvatia.android.ui.stories.storyGroup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.TrackerSingleton
import com.melretec.sftracker.dvc.stories.StoryClose
import it.jalvatia.android.addon.contract.model.storyGroup.Story
import it.jalvatia.android.addon.contract.model.storyGroup.StoryGroup
import it.jalvatia.android.ui.stories.segmentedprogressbar.Segment
import it.jalvatia.android.ui.stories.segmentedprogressbar.SegmentEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class StoryGroupViewModel(
   private val storyGroup: StoryGroup?,
   private val locationProvider: PositionProvider,
   private val storyRepository: ChangedStoryFinder,
   private val tracker: Tracker = TrackerSingleton.instance.claim()
) : ViewModel() {

   /**
    * Stays null until setCurrentPosition is called, and while it is null no segment is tracked.
    */
   private var currentPosition: Int? = null
   /**
    * Evaluated once on first access, so a null group or null list is treated as empty from then
    * on.
    */
   private val stories by lazy { storyGroup?.stories ?: emptyList() }
   private val segmentCount by lazy { stories.size }

   /**
    * Being a StateFlow, it hands its latest state to each new collector, starting with Loading.
    */
   private val stateFlow = MutableStateFlow<ViewState>(ViewState.Loading)
   val state: SharedFlow<ViewState> = stateFlow

   /**
    * With no replay, an event emitted while nothing is collecting is dropped rather than queued.
    */
   private val eventFlow = MutableSharedFlow<StoryEvent>()
   val events: SharedFlow<StoryEvent> = eventFlow

   private val effectFlow = MutableSharedFlow<StoryEffect>()
   val effects: SharedFlow<StoryEffect> = effectFlow

   fun getSegmentCount() = segmentCount

   fun loadContent() {
      viewModelScope.launch {
         if (stories.isEmpty()) {
            stateFlow.emit(ViewState.Empty)
         } else {
            // The start position comes from storyRepository.find() and is not checked against the
            // story list here.
            stateFlow.emit(
               ViewState.Content(
                  stories = stories,
                  segments = createSegments(stories),
                  positionToStart = storyRepository.find()
               )
            )
         }
      }
   }

   fun notifyPageSelected() {
      viewModelScope.launch {
         effectFlow.emit(StoryEffect.PAGE_SELECTED)
      }
   }

   fun onStoryDestroyed(position: Int) {
      viewModelScope.launch {
         eventFlow.emit(StoryEvent.StoryIsDestroyed(position))
      }
   }

   fun onStoryReady(position: Int) {
      viewModelScope.launch {
         eventFlow.emit(StoryEvent.StoryIsReady(position))
      }
   }

   fun onPaused() {
      viewModelScope.launch {
         eventFlow.emit(StoryEvent.PlayerPaused)
      }
   }

   fun onResumed() {
      viewModelScope.launch {
         eventFlow.emit(StoryEvent.PlayerResumed)
      }
   }

   /**
    * The event is worked out from the position passed in, not from currentPosition.
    */
   fun onSwipe(position: Int, direction: SwipeDirection) {
      viewModelScope.launch {
         eventFlow.emit(resolveSwipeEvent(direction, position))

      }
   }

   fun setCurrentPosition(position: Int) {
      currentPosition = position
   }

   /**
    * Only Finished segments are tracked, because a Skipped segment produces no report.
    */
   fun onSegmentChanged(segmentEvent: SegmentEvent, origin: TrackingOrigin) {
      when (segmentEvent) {
         SegmentEvent.Skipped -> {
            // Nothing to track
         }
         is SegmentEvent.Finished -> {
            // Tracking is silently skipped if no position has been set or the position is out of
            // range, for example currentPosition 5 with three stories.
            currentPosition
               ?.let { stories.getOrNull(it) }
               ?.let { trackStoryEvent(segmentEvent, it, origin) }
         }
      }
   }

   private fun trackStoryEvent(
      segmentEvent: SegmentEvent.Finished,
      story: Story,
      origin: TrackingOrigin
   ) {
      // With no last known location, latitude and longitude are sent as null, and otherwise the
      // coordinates are narrowed to Float.
      val locationData = locationProvider.getLastLocation()
      val locationCoordinates = locationData?.latLng

      tracker.track(
         StoryClose(
            storyId = story.id,
            recipeId = story.recipe.id,
            assetType = story.assetType.value,
            resourceStorySubGroupId = story.resourceStorySubGroup?.id,
            resourceStorySubGroupType = story.resourceStorySubGroup?.type,
            durationInMs = segmentEvent.timeSpent,
            durationToCompletionInMs = segmentEvent.timeMax,
            trackingOrigin = origin,
            metaInfo = story.metaInfo,
            latitude = locationCoordinates?.latitude?.toFloat(),
            longitude = locationCoordinates?.longitude?.toFloat()
         )
      )
   }

   private fun resolveSwipeEvent(
      direction: SwipeDirection,
      position: Int
   ): StoryEvent = when (direction) {
      // Right moves forward and Left moves back. With four stories, a Right swipe on position 1
      // gives LoadNextStory(2).
      SwipeDirection.Right -> nextEvent(position)
      SwipeDirection.Left -> previousEvent(position)
   }

   /**
    * Only position 0 counts as the first story, so any other value, including a negative one,
    * produces LoadPreviousStory(position - 1).
    */
   private fun previousEvent(position: Int) = if (position == 0) {
      StoryEvent.NoPreviousStory
   } else {
      StoryEvent.LoadPreviousStory(position - 1)
   }

   /**
    * With four stories, position 3 gives NoNextStory. Only position count - 1 is treated as the
    * last story.
    */
   private fun nextEvent(position: Int) = if (position == getSegmentCount() - 1) {
      StoryEvent.NoNextStory
   } else {
      StoryEvent.LoadNextStory(position + 1)
   }

   sealed class StoryEvent {
      data class StoryIsDestroyed(val position: Int) : StoryEvent()
      data class StoryIsReady(val position: Int) : StoryEvent()
      data class LoadNextStory(val position: Int) : StoryEvent()
      data class LoadPreviousStory(val position: Int) : StoryEvent()
      object PlayerPaused : StoryEvent()
      object PlayerResumed : StoryEvent()
      object NoNextStory : StoryEvent()
      object NoPreviousStory : StoryEvent()
   }

   enum class StoryEffect {
      PAGE_SELECTED
   }

   enum class SwipeDirection {
      Left, Right
   }

   /**
    * Content carries the stories, their segments and the index at which playback starts.
    */
   sealed class ViewState {
      data class Content(
         val stories: List<Story>,
         val segments: List<Segment>,
         val positionToStart: Int
      ) : ViewState()

      object Loading : ViewState()
      object Empty : ViewState()

   }
}
