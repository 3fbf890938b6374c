/*
 * Plays an MP4 story through an ExoPlayer and implements PlaybackControl for pause, resume and
 * rewind. show() binds story info, adds a listener, prepares the media item, and binds tracking,
 * meta and layout. It then attaches the player to the view and reveals it, but never calls play.
 * onResume starts collecting view model volume events, applies the starting volume and plays;
 * onPause pauses and cancels that collection. The listener turns player readiness and errors into
 * the page's first-frame, ready, shown and error callbacks.
 */
package it.jalvatia.android.ui.stories.story

import android.media.AudioManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.addon.contract.model.storyGroup.Story
import it.jalvatia.android.databinding.StoryPageBinding
import it.jalvatia.android.screen.domain.DisplayInfoSource
import it.jalvatia.android.ui.stories.all.AllStoriesViewModel
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.ext.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class VideoStoryPage(
    private val story: Story,
    private val binding: StoryPageBinding,
    private val viewModel: AllStoriesViewModel,
    private val player: ExoPlayer,
    private val audioManager: AudioManager?,
    private val soundEnabledProvider: () -> Boolean,
    private val onFirstFrame: () -> Unit,
    private val launchCoroutine: (suspend CoroutineScope.() -> Unit) -> Job,
    private val storyCounter: DisplayInfoSource,
    permissionChecker: PermissionDeniedChecker,
    trackingOrigin: TrackingOrigin,
    onBack: () -> Unit,
) : BaseStoryPage(binding, trackingOrigin, permissionChecker, onBack), PlaybackControl {

    /**
     * Holds the running volume-event collection; it is reassigned on each onResume and cancelled
     * in onPause.
     */
    private var volumeJob: Job? = null

    /**
     * Evaluated once, on first use: the current music-stream volume from AudioManager converted to
     * a Float, or 1f when no AudioManager is given.
     */
    private val defaultVolume: Float by lazy {
        audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)?.toFloat() ?: 1f
    }

    private fun applyVolume(player: ExoPlayer) {
        // An enabled sound setting takes priority; silent or vibrate ringer mode mutes the player
        // only when the provider returns false.
        player.volume = if (soundEnabledProvider()) {
            defaultVolume
        } else if (isSilentMode()) {
            0f
        } else {
            defaultVolume
        }
    }

    private fun isSilentMode(): Boolean {
        // A null AudioManager gives a null ringer mode, which counts as not silent.
        val ringerMode = audioManager?.ringerMode
        return ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE
    }

    private fun collectViewModelEvents() {
        volumeJob = launchCoroutine {
            viewModel.events.collect { event ->
                when (event) {
                    is AllStoriesViewModel.ViewModelEvent.VolumeChangedEvent -> {
                        // Only volume events are handled; while collection runs, they override the
                        // volume set by applyVolume.
                        player.volume = event.volume
                    }

                    else -> {}
                }
            }
        }
    }

    private fun setupPlayer(player: ExoPlayer) {
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // Runs on every transition into STATE_READY, not only the first one.
                if (playbackState == Player.STATE_READY) {
                    onFirstFrame()
                    onContentReady()
                    onContentShown()
                }
            }

            override fun onPlayerError(playbackException: PlaybackException) {
                super.onPlayerError(playbackException)
                onContentReady()
                onContentError()
            }
        })

        val mediaItem = MediaItem.fromUri(story.asset)
        player.setMediaItem(mediaItem)
        player.prepare()
    }

    private fun bindStory(story: Story) {
        bindTracking(story)
        bindMeta(story)
        bindLayout(story)
    }

    override fun seekToStart() {
        player.seekTo(0)
    }

    override fun onPause() {
        player.pause()
        volumeJob?.cancel()
    }

    override fun onResume() {
        collectViewModelEvents()
        applyVolume(player)
        player.play()
    }

    override fun show() {
        bindInfo(story, storyCounter.get())
        setupPlayer(player)
        bindStory(story)

        with(binding.storyPlayerView) {
            // The qualifier picks this page's player rather than the PlayerView's own player
            // property.
            setPlayer(this@VideoStoryPage.player)
            this.show()
        }
    }
}
