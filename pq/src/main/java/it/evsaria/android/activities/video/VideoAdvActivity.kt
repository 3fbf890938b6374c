/*
 * Plays a campaign's video full screen with a countdown of the seconds left, a replay button, a
 * close button and, when the campaign has one, a clickout link. start() puts the campaign and a
 * start position into the intent, and onCreate reads them and wires the buttons. The lifecycle
 * callbacks create the ExoPlayer in onStart or onResume, depending on the SDK level, and release
 * it in onStop or onPause. The player's state listener hides the spinner once the player is ready;
 * at the end it stops the countdown and shows the play button. The countdown is an Rx interval
 * that reads the shared player field, so it is disposed on both pause and stop.
 */
package it.evsaria.android.activities.video

import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageButton
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import it.evsaria.android.R
import it.evsaria.android.activities.BaseActivity
import it.evsaria.android.gone
import it.evsaria.android.manager.GAManager
import it.evsaria.android.models.BannerCampaign
import it.evsaria.android.utils.UiUtils
import it.evsaria.android.visible

import java.util.concurrent.TimeUnit

import com.orhanobut.logger.Logger

class VideoAdvActivity : BaseActivity() {

    /**
     * Read from the intent in initExtras; null if the extra was missing.
     */
    private var bannerCampaign: BannerCampaign? = null
    /**
     * Set only from the intent, so every new player seeks to this same point, not to where a
     * released player stopped.
     */
    private var position: Long = 0
    private var player: SimpleExoPlayer? = null
    /**
     * Holds the latest countdown subscription; each call to startSecondsTimer overwrites it.
     */
    private var secondsUpdaterDisposable: Disposable? = null

    companion object {
        /**
         * The extra keys must match the ones read in initExtras.
         */
        fun start(activity: Activity, bannerCampaign: BannerCampaign, position: Long) {
            val intent = Intent(activity, VideoAdvActivity::class.java)
            intent.putExtra("banner_campaign", bannerCampaign)
            intent.putExtra("position", position)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_adv)

        // Must run before configureClickout, which reads bannerCampaign.
        initExtras()
        configurePlay()
        configureProgress()
        configureClickout()
        configureClose()

    }

    private fun initExtras() {
        bannerCampaign = intent.getParcelableExtra("banner_campaign")
        position = intent.getLongExtra("position", 0)
    }

    private fun configureClose() {
        findViewById<ImageButton>(R.id.close).setOnClickListener {
            this.finish()
        }
    }

    private fun configureClickout() {
        // The comparison with true also covers a null campaign, which hides the open button.
        if(bannerCampaign?.hasClickout() == true) {
            visible(findViewById<AppCompatButton>(R.id.open))
            findViewById<AppCompatButton>(R.id.open).setOnClickListener {
                openAdvLink()
            }

            // Taps anywhere on the container also follow the link, not just taps on the button.
            findViewById<RelativeLayout>(R.id.container).setOnClickListener {
                openAdvLink()
            }
        } else {
            gone(findViewById<AppCompatButton>(R.id.open))
        }
    }

    private fun configureProgress() {
        // The spinner stays visible until the player listener sees STATE_READY.
        visible(findViewById<ProgressBar>(R.id.progress))
    }

    private fun configurePlay() {
        // Only reachable after the play button is shown at STATE_ENDED; since playWhenReady is
        // still true, seeking to 0 restarts playback.
        findViewById<AppCompatImageButton>(R.id.play).setOnClickListener {
            gone(findViewById<AppCompatImageButton>(R.id.play))
            startSecondsTimer()
            player?.seekTo(0)
            startSecondsTimer()
        }
    }

    private fun getPhoneVolumeLevel(): Int {
        val audio = this.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    /**
     * Needs a non-null player because of the unchecked dereference below.
     */
    private fun startSecondsTimer() {
        visible(findViewById<TextView>(R.id.seconds))
        // Shows the total length in whole seconds before the first tick, e.g. 30500 ms gives 30.
        findViewById<TextView>(R.id.seconds).text = ((player!!.duration.toInt() / 1000)).toString()
        secondsUpdaterDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    // Skips ticks while the activity is below STARTED, so the text is not updated
                    // in the background.
                    this.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                }
                .filter {
                    player != null
                }
                .subscribe({
                    // Each term is truncated separately: a duration of 30500 ms at position 12900
                    // ms gives 30 - 12 = 18.
                    val seconds = player!!.duration / 1000 - player!!.currentPosition / 1000
                    findViewById<TextView>(R.id.seconds).text = seconds.toInt().toString()
                }, {
                    Logger.e(it.toString())
                })
    }

    /**
     * Builds a new player each time it is called; the lifecycle callbacks release the old one
     * first.
     */
    private fun initializePlayer() {
        val trackSelector = DefaultTrackSelector()

        val player = ExoPlayerFactory.newSimpleInstance(
                DefaultRenderersFactory(this), trackSelector, DefaultLoadControl())
        player.playWhenReady = true
        player.seekTo(position)
        val phoneVolumeLevel = getPhoneVolumeLevel()
        // Uses the music stream's integer level, read from AudioManager, as the player volume.
        player.volume = phoneVolumeLevel.toFloat()

        // Must be assigned before startSecondsTimer, which dereferences the field.
        this@VideoAdvActivity.player = player


        findViewById<SimpleExoPlayerView>(R.id.player_view).hideController()
        findViewById<SimpleExoPlayerView>(R.id.player_view).useController = false
        findViewById<SimpleExoPlayerView>(R.id.player_view).player = this.player

        startSecondsTimer()

        // Throws if the campaign or its video URL is null.
        val uri = Uri.parse(bannerCampaign?.video!!)
        val mediaSource = ExtractorMediaSource.Factory(DefaultHttpDataSourceFactory("PQAndroid")).createMediaSource(uri)
        this.player!!.prepare(mediaSource, true, false)
        this.player?.addListener(object: Player.EventListener {
            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {

            }

            override fun onSeekProcessed() {

            }

            override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {

            }

            override fun onPlayerError(error: ExoPlaybackException?) {

            }

            override fun onLoadingChanged(isLoading: Boolean) {

            }

            override fun onPositionDiscontinuity(reason: Int) {

            }

            override fun onTimelineChanged(timeline: Timeline?, manifest: Any?) {

            }

            override fun onRepeatModeChanged(repeatMode: Int) {

            }

            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

            }

            // Ignores every state except ENDED and READY.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when(playbackState) {
                    Player.STATE_ENDED -> {
                        visible(findViewById<AppCompatImageButton>(R.id.play))
                        // Stops the countdown so it does not keep ticking on a finished video.
                        secondsUpdaterDisposable?.dispose()
                        gone(findViewById<TextView>(R.id.seconds))
                    }
                    Player.STATE_READY -> {
                        gone(findViewById<ProgressBar>(R.id.progress))
                    }
                }
            }
        })

    }

    private fun openAdvLink() {
        // Logs the click before leaving, then finishes so back does not return to the ad.
        GAManager.logEvent(this@VideoAdvActivity, "video_campaign", "clickout", bannerCampaign?.id!!.toString())
        UiUtils.openExternalLink(this@VideoAdvActivity, bannerCampaign?.clickout!!)
        finish()
    }

    /**
     * Above API 23 the player is created in onStart and released in onStop, so it survives while
     * the activity is visible but paused.
     */
    override fun onStart() {
        super.onStart()
        if (Util.SDK_INT > 23) {
            initializePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        hideSystemUi()
        // At API 23 and below, onPause releases the player, so it is rebuilt here; the null check
        // also covers newer levels if no player exists yet.
        if ((Util.SDK_INT <= 23 || player == null)) {
            initializePlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23) {
            releasePlayer()
        }
        // Disposed here for every SDK level, because the interval only reads the player field and
        // would otherwise keep running.
        secondsUpdaterDisposable?.dispose()
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            releasePlayer()
        }
        secondsUpdaterDisposable?.dispose()
    }

    /**
     * Clearing the field lets onResume and the countdown filter see that no player exists.
     */
    private fun releasePlayer() {
        player?.let {
            it.release()
            player = null
        }
    }

    /**
     * Called from onResume, so the immersive flags are applied again each time the activity comes
     * back to the foreground.
     */
    @SuppressLint("InlinedApi")
    private fun hideSystemUi() {
        findViewById<SimpleExoPlayerView>(R.id.player_view).systemUiVisibility = (View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

}
