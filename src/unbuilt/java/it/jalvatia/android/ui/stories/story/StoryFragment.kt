/*
 * Shows one story page inside a story group, built from arguments that newInstance packs and that
 * are read lazily with Bundle getters chosen by API level. onViewCreated builds a
 * StoryContentController over an image delegate and a video delegate that share this fragment's
 * binding. Playback starts only once the view reports ready and the fragment is resumed, whichever
 * happens second. onResume and onPause start and cancel the flow collectors and resume or pause
 * the controller together with the parent-scoped group view model. Edge touch views pause playback
 * while pressed and turn single taps into swipes on the group.
 */
package it.jalvatia.android.ui.stories.story

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.session.UnknownSession
import dagger.hilt.android.AndroidEntryPoint
import it.jalvatia.android.addon.contract.model.storyGroup.Story
import it.jalvatia.android.databinding.StoryPageBinding
import it.jalvatia.android.screen.domain.DisplayInfoProvider
import it.jalvatia.android.screen.domain.DisplayInfoSource
import it.jalvatia.android.ui.stories.TouchView
import it.jalvatia.android.ui.stories.all.AllStoriesViewModel
import it.jalvatia.android.ui.stories.segmentedprogressbar.Segment
import it.jalvatia.android.ui.stories.storyGroup.StoryGroupViewModel
import it.jalvatia.android.utils.PermissionDeniedChecker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StoryFragment : BaseStoryFragment() {

    companion object {
        const val STORY_KEY = ".Story"
        const val STORY_POSITION = ".StoryPosition"
        const val SOURCE = ".source"
        const val SEGMENT_KEY = ".segment"

        /**
         * Story and segment may be null; Bundle stores null parcelables, so the lazy readers below
         * then yield null.
         */
        fun newInstance(
            story: Story?,
            position: Int,
            source: TrackingOrigin,
            segment: Segment?
        ): StoryFragment {
            return StoryFragment().apply {
                val args = Bundle()
                args.putParcelable(STORY_KEY, story)
                args.putSerializable(SOURCE, source)
                args.putInt(STORY_POSITION, position)
                args.putParcelable(SEGMENT_KEY, segment)
                this.arguments = args
            }
        }
    }

    @Inject
    lateinit var userPreferences: PermissionDeniedChecker

    /**
     * Resolves to null when there are no arguments or when the stored parcelable is not a Story,
     * because the pre-Tiramisu branch uses a safe cast.
     */
    private val story: Story? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(STORY_KEY, Story::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(STORY_KEY) as? Story
            }
        }
    }

    private val segment: Segment? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(SEGMENT_KEY, Segment::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(SEGMENT_KEY) as? Segment
            }
        }
    }
    /**
     * Defaults to 0 both when arguments are absent and when the key is missing, since
     * Bundle.getInt returns 0 for an unknown key.
     */
    private val position: Int by lazy {
        arguments?.getInt(STORY_POSITION) ?: 0
    }

    // Falls back to an unknown session when no tracking origin was passed
    private val source: TrackingOrigin by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(SOURCE, TrackingOrigin::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(SOURCE) as? TrackingOrigin
            }
        } ?: UnknownSession
    }
    /**
     * requireActivity throws if this is first read while detached; its first read is in
     * setupStoryTimer during onViewCreated.
     */
    private val audioManager: AudioManager by lazy {
        requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    private val screenRepository: DisplayInfoSource by lazy {
        DisplayInfoProvider(requireContext())
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! in this class relies
     * on being called inside that window.
     */
    private var binding: StoryPageBinding? = null

    private val storyViewModel: StoryViewModel by viewModels()
    /**
     * Scoped to the parent fragment so that every story page of the same group shares one
     * instance; requireParentFragment throws if this fragment is not nested.
     */
    private val storyGroupViewModel: StoryGroupViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    private val allStoriesViewModel: AllStoriesViewModel by activityViewModels()

    /**
     * viewReady and resumed together gate tryStartStory.
     */
    private var viewReady: Boolean = false
    private var resumed: Boolean = false
    /**
     * Stays null when there is no story, so every storyTimer?. call becomes a no-op.
     */
    private var storyTimer: StoryContentController? = null

    /**
     * Resolved on first access, which is bindGestures in onViewCreated.
     */
    private val leftEdge: TouchView by lazy {
        binding!!.leftTouchView
    }

    private val rightEdge: TouchView by lazy {
        binding!!.rightTouchView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StoryPageBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reports this page's position to the group before the binding is released.
        storyGroupViewModel.onStoryDestroyed(position)
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Only when a segment was passed and its state is non-null is that state sent to the group
        // as the current position.
        segment?.let {
            it.state?.let { currentPosition ->
                storyGroupViewModel.onSegmentChanged(currentPosition, source)
            }
        }
        story?.let { storyViewModel.onStoryPaused(story = it, from = source) }
        resumed = false
        storyTimer?.pause()
        storyGroupViewModel.onPaused()
        // onResume launches fresh collectors each time, so cancelling here keeps repeated pause
        // and resume cycles from stacking duplicate collectors.
        pagesJob?.cancel()
        selectPageJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Set before tryStartStory so the start gate can pass when the view is already ready.
        resumed = true
        observeStoryState()
        observePageSelection()
        storyTimer?.resume()
        tryStartStory()
        storyGroupViewModel.setCurrentPosition(position = position)
        storyGroupViewModel.onResumed()
        segment?.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupStoryTimer()
        bindGestures()
    }

    private var pagesJob: Job? = null
    private var selectPageJob: Job? = null

    private fun observeStoryState() {
        // SETTLING_OR_IDLE resumes playback only while this page is resumed, so settling pager
        // state does not restart a paused page.
        pagesJob = viewLifecycleOwner.lifecycleScope.launch {
            allStoriesViewModel.pageState.collect { state ->
                when (state) {
                    AllStoriesViewModel.PageState.SETTLING_OR_IDLE -> {
                        if (resumed) {
                            storyGroupViewModel.onResumed()
                            storyTimer?.resume()
                        }
                    }
                    AllStoriesViewModel.PageState.PAGE_SELECTED -> {
                        storyTimer?.onPageSelected()
                    }
                }
            }
        }
    }

    private fun observePageSelection() {
        selectPageJob = viewLifecycleOwner.lifecycleScope.launch {
            storyGroupViewModel.effects.collect { effect ->
                when (effect) {
                    StoryGroupViewModel.StoryEffect.PAGE_SELECTED -> {
                        storyTimer?.onPageSelected()
                    }
                }
            }
        }
    }

    /**
     * Reached from the image delegate's onCompleted and from the video delegate's onPreparing
     * through onPageBack.
     */
    private fun onViewReady() {
        viewReady = true
        tryStartStory()
    }

    /**
     * Runs from both onResume and onViewReady, so whichever of the two arrives last triggers the
     * start; it runs again on every later resume or ready callback while both flags hold.
     */
    private fun tryStartStory() {
        if (viewReady && resumed) {
            storyViewModel.onStoryStarted()
            storyGroupViewModel.onStoryReady(position)
            story?.let { storyViewModel.onStoryVisible(it) }
            loadStory()
        }
    }

    /**
     * Does nothing without a story; otherwise both delegates are built, and the video one gets its
     * own new ExoPlayer, before the controller is started and stored.
     */
    private fun setupStoryTimer() {
        story?.let {
            val imageDelegate = ImageStoryPage(
                story = it,
                binding = binding!!,
                onCompleted = { onViewReady() },
                glide = Glide.with(requireContext()),
                userPreferences = userPreferences,
                screenRepository = screenRepository,
                origin = source,
                onTap = { onStoryTap(it) },
            )
            val videoDelegate = VideoStoryPage(
                story = it,
                binding = binding!!,
                storiesViewModel = allStoriesViewModel,
                player = ExoPlayer.Builder(requireContext()).build(),
                audioManager = audioManager,
                canPostProgress = { canAdvance() },
                onPreparing = { onPageBack() },
                launch = { launchGroupCoroutine(it) },
                screenRepository = screenRepository,
                userPreferences = userPreferences,
                origin = source,
                onLongPress = { onStoryLongPress(it) },
            )
            // The controller receives both delegates, and the code shown does not decide which one
            // is used for this story.
            val controller = StoryContentController(
                story = it,
                imagePage = imageDelegate,
                videoPage = videoDelegate,
            )
            controller.start()
            storyTimer = controller
        }
    }

    private fun onStoryTap(story: Story) {
        storyViewModel.onStoryClicked(story, source)
    }

    /**
     * Video progress is posted only while the activity-level view model reports that playback is
     * allowed.
     */
    private fun canAdvance() = allStoriesViewModel.canPlay()

    private fun onPageBack() = onViewReady()
    /**
     * Runs the block in the view lifecycle scope, so its coroutines are cancelled when the view is
     * destroyed.
     */
    private fun launchGroupCoroutine(block: suspend CoroutineScope.() -> Unit) =
        viewLifecycleOwner.lifecycleScope.launch(block = block)

    /**
     * A long press reports the same click event as a tap.
     */
    private fun onStoryLongPress(story: Story) { storyViewModel.onStoryClicked(story, source) }

    private fun bindGestures() {
        leftEdge.setGestureListener(gestureListener(StoryGroupViewModel.SwipeDirection.Left))
        rightEdge.setGestureListener(gestureListener(StoryGroupViewModel.SwipeDirection.Right))
    }

    /**
     * Holding either edge pauses both the group and the controller, and lifting resumes both; a
     * single tap sends this page's position and the edge's direction to the group.
     */
    private fun gestureListener(swipe: StoryGroupViewModel.SwipeDirection) = object : TouchView.GestureListener {
        override fun onTouchEnded() {
            storyGroupViewModel.onResumed()
            storyTimer?.resume()
        }

        override fun onPressDown() {
            storyGroupViewModel.onPaused()
            storyTimer?.pause()
        }

        override fun onSingleTap() {
            storyGroupViewModel.onSwipe(position, swipe)
        }
    }

    /**
     * Only records an impression, passing the group's current storyGroup together with this page's
     * position and origin.
     */
    private fun loadStory() {
        story?.let { storyViewModel.trackStoryImpression(it, storyGroupViewModel.storyGroup, position, from = source) }
    }
}
