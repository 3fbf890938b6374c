/*
 * Shows story groups in a full-screen pager driven by AllStoriesViewModel. onCreate starts
 * collectors for one-off events and screen state, then asks the view model to load groups for the
 * category and group id read from the intent. A Ready state installs a new adapter, jumps without
 * animation to the given position and hides the loader. Pager scroll and selection changes, and
 * volume key presses, are reported back to the view model.
 */
package it.jalvatia.android.ui.stories.all

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.melretec.core.model.CategoryModel
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.session.UnknownSession
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.databinding.ActivityAllStoriesBinding
import it.jalvatia.android.ui.common.customviews.DCLoadingView
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.show
import kotlinx.coroutines.launch

class AllStoriesActivity : AllStoriesBaseActivity() {
    private lateinit var binding: ActivityAllStoriesBinding

    /**
     * Read with the typed getter on API 33 and later, and with an untyped read plus a safe cast
     * before that; either way a missing or mistyped extra yields null.
     */
    private val category: Category? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                ".CategoryExtra",
                Category::class.java,
            )
        } else {
            intent.getParcelableExtra<Parcelable>(".CategoryExtra") as? Category
        }
    }

    private val storyGroupId: String? by lazy { intent.getStringExtra(".StoryGroupIdExtra") }

    /**
     * Falls back to UnknownSession when the extra is absent or not a TrackingOrigin, so the
     * adapter always receives an origin.
     */
    private val sourceTracker: TrackingOrigin by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                ".SourceExtra",
                TrackingOrigin::class.java,
            )
        } else {
            intent.getSerializableExtra(".SourceExtra") as? TrackingOrigin
        } ?: UnknownSession
    }

    private val viewModel: AllStoriesViewModel by viewModels()

    /**
     * Lazy so it is resolved only after onCreate assigns binding; reading it earlier would throw
     * on the uninitialised lateinit.
     */
    private val pager: ViewPager2 by lazy { binding.pager }

    private val loadingView: DCLoadingView by lazy { binding.loadingView }

    private val audioManager: AudioManager? by lazy { getSystemService(Context.AUDIO_SERVICE) as AudioManager? }

    private fun closeScreen() {
        finish()
    }

    private fun collectEvents() {
        // Both collectors run in lifecycleScope, so they stop when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.events.collect { adapterEvent ->
                when (adapterEvent) {
                    is AllStoriesViewModel.ViewModelEvent.MoveToPage ->
                        pager.setCurrentItem(adapterEvent.position)
                    AllStoriesViewModel.ViewModelEvent.Close ->
                        closeScreen()
                    else -> Unit
                }
            }
        }
    }

    private fun collectStates() {
        lifecycleScope.launch {
            viewModel.state.collect { state ->
                when (state) {
                    AllStoriesViewModel.State.Close ->
                        closeScreen()
                    AllStoriesViewModel.State.Loading ->
                        loadingView.show()
                    is AllStoriesViewModel.State.Ready -> {
                        // The pager is set up before the loader is hidden, so the chosen page is
                        // already in place when the loader disappears.
                        setupPager(pager, state)
                        loadingView.hide()
                    }
                }
            }
        }
    }

    private fun setupPager(
        pager: ViewPager2,
        storyGroupsState: AllStoriesViewModel.State.Ready,
    ) {
        val newAdapter = StoryGroupPagerAdapter(this, storyGroupsState.storyGroups, sourceTracker)
        pager.adapter = newAdapter
        pager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    when (state) {
                        // Idle and settling are reported as one state; dragging is not reported.
                        ViewPager2.SCROLL_STATE_IDLE, ViewPager2.SCROLL_STATE_SETTLING -> {
                            viewModel.onPageStateChanged(AllStoriesViewModel.PageState.SETTLING_OR_IDLE)
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    viewModel.onPageStateChanged(AllStoriesViewModel.PageState.PAGE_SELECTED)
                }
            },
        )
        // The callback is registered before this jump, so if the jump changes the page,
        // PAGE_SELECTED reaches the view model; false skips the scroll animation.
        pager.setCurrentItem(storyGroupsState.position, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllStoriesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.k()
        collectEvents()
        collectStates()
        // A category that is not a CategoryModel is passed as null.
        viewModel.loadStoryGroups(category as? CategoryModel, storyGroupId)
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                // Reads the music stream volume as a float; without an AudioManager the view model
                // gets 0f.
                val currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)?.toFloat() ?: 0f
                viewModel.onVolumeChanged(currentVolume)
            }
        }
        // Returns super's result, so volume keys keep their default handling and other keys pass
        // through.
        return super.onKeyDown(keyCode, event)
    }

    companion object
}
