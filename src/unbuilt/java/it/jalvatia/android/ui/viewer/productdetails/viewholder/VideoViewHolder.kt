/*
 * Plays a product video inline with an ExoPlayer instance given by the caller, and starts muted. A
 * volume button switches between silence and a stored level. An analytics listener reports the
 * first ready state as a track start, and each seek as a seek event. On that first start, player
 * messages are scheduled at 20, 40, 60, 80 and 100 percent of the duration and delivered through
 * VideoListener.onProgress. The caller drives binding and the stop, pause and resume calls.
 */
package it.jalvatia.android.ui.viewer.productdetails.viewholder

import android.media.AudioManager
import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import it.jalvatia.android.databinding.ItemProductDetailVideoBinding
import it.jalvatia.android.ui.viewer.productdetails.listener.VideoListener
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailVideo
import it.evsaria.android.R

class VideoViewHolder(
    binding: ItemProductDetailVideoBinding,
    exoPlayer: SimpleExoPlayer,
    audioManager: AudioManager?,
    private val listener: VideoListener
) : RecyclerView.ViewHolder(binding.root) {

    private val context by lazy {
        binding.root.context
    }

    private val playerView by lazy {
        binding.playerView
    }
    /**
     * Looked up eagerly in the item view by its id instead of through the binding.
     */
    private val volumeButton: ImageButton = itemView.findViewById(R.id.exo_volume)

    /**
     * Computed once, on first unmute, from the music stream volume, or 1 without an AudioManager.
     * Later unmutes reuse that value.
     */
    private val volumeLevel by lazy {
        if (null != audioManager) {
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        } else {
            1f
        }
    }

    private var player: SimpleExoPlayer?

    private var volumeState: VolumeState

    /**
     * Toggles between OFF (volume 0, volume-off icon) and ON (volumeLevel, volume-up icon),
     * keeping volumeState in step with the icon.
     */
    private val volumeClickListener by lazy {
        View.OnClickListener {
            when (volumeState) {
                VolumeState.ON -> {
                    volumeState = VolumeState.OFF
                    player?.volume = 0f
                    volumeButton.setImageDrawable(context.getDrawable(R.drawable.icon_volume_off))
                }
                VolumeState.OFF -> {
                    volumeState = VolumeState.ON
                    volumeButton.setImageDrawable(context.getDrawable(R.drawable.icon_volume_up))
                    player?.volume = volumeLevel
                }
            }
        }
    }

    /**
     * The player is muted and the state set to OFF before the button listener is attached, so the
     * first tap always unmutes.
     */
    init {
        exoPlayer.apply {
            volume = 0f
            p(true)
        }
        player = exoPlayer
        volumeState = VolumeState.OFF
        volumeButton.setOnClickListener(volumeClickListener)
        player?.addAnalyticsListener(object : AnalyticsListener {
            override fun p(eventTime: AnalyticsListener.EventTime, state: Int) {
                super.p(eventTime, state)
                // Only the READY state triggers tracking, and trackPlaybackStart itself lets that
                // happen just once.
                if (state == Player.STATE_READY) trackPlaybackStart()
            }

            override fun onPositionDiscontinuity(
                eventTime: AnalyticsListener.EventTime,
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int
            ) {
                super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason)
                // Only seek discontinuities are reported; other reasons are ignored.
                if (reason == Player.DISCONTINUITY_REASON_SEEK) listener.onSeek()
            }
        })
    }

    /**
     * Set by the first trackPlaybackStart and never reset here, so the start callback and the
     * progress markers are set up at most once per holder.
     */
    private var playbackEnded = false

    /**
     * Each bind loads the new URL, mutes again and resets the icon and state to OFF, whatever
     * state the previous video left behind.
     */
    fun bindVideo(productDetailVideo: ProductDetailVideo) {
        player?.apply {
            E(MediaItem.fromUri(productDetailVideo.url))
            volume = 0f
            p(true)
            g()
        }
        volumeState = VolumeState.OFF
        volumeButton.setImageDrawable(context.getDrawable(R.drawable.icon_volume_off))
        playerView.player = player
    }

    private fun trackPlaybackStart() {
        if (playbackEnded) {
            return
        }

        playbackEnded = true

        // A null player gives length 0, which puts every marker at position 0.
        val videoLength = player?.duration ?: 0L
        listener.onTrackStarted()

        scheduleProgressMarker(videoLength, 20)
        scheduleProgressMarker(videoLength, 40)
        scheduleProgressMarker(videoLength, 60)
        scheduleProgressMarker(videoLength, 80)
        scheduleProgressMarker(videoLength, 100)
    }

    /**
     * The marker time is length × percent / 100; for a 30000 ms video, 20 gives 6000 ms. Each
     * message targets window 0 and is deleted after delivery, so each marker fires once.
     */
    private fun scheduleProgressMarker(videoLength: Long, percent: Int) {
        val time = (videoLength * percent) / 100
        player?.createMessage { _, _ -> onMarkerReached(percent)}
            ?.setPosition(0, time)
            ?.setDeleteAfterDelivery(true)
            ?.l()
    }

    private fun onMarkerReached(percent: Int) {
        listener.onProgress(percent)
    }

    private var wasPlaying = false

    fun stopVideo() {
        player?.t0()
    }

    fun pauseVideo() {
        // Records the result of F(), or false when there is no player, so resumeVideo calls h()
        // only if that result was true.
        wasPlaying = player?.F() ?: false
        player?.pause()
    }

    fun resumeVideo() {
        if (wasPlaying) {
            player?.h()
        }
    }

    enum class VolumeState {
        ON,
        OFF
    }
}
