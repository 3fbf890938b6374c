/*
 * Stand-in for the legacy ExoPlayer 2 API (ExoPlayerFactory, SimpleExoPlayerView, ExtractorMediaSource,
 * Player.EventListener...), which no served ExoPlayer version has (only 2.14.2 and 2.19.1 are served);
 * written from its callers, with playback done by android.media.MediaPlayer. The player: prepare() loads an ExtractorMediaSource into a MediaPlayer
 * (asynchronously; BUFFERING until READY), playback runs while playWhenReady holds, the end of the media is
 * ENDED and a failure is reported to onPlayerError and leaves it IDLE. A seek before the media is ready is
 * applied once it is. Listeners are called on the thread that made the player (its Looper).
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer {

    /** The duration while it is not known. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Context context;
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private int state = Player.STATE_IDLE;
    private boolean prepared;
    private boolean playWhenReady;
    private long pendingPositionMs;
    private float volume = 1f;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        if (prepared && state == Player.STATE_READY) {
            if (playWhenReady) mediaPlayer.start(); else mediaPlayer.pause();
        }
        notifyState();
    }

    public float getVolume() {
        return volume;
    }

    /** 0 (silent) to 1 (full); larger values play at full volume. */
    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
        if (mediaPlayer != null) mediaPlayer.setVolume(this.volume, this.volume);
    }

    public void seekTo(long positionMs) {
        if (!prepared) {
            pendingPositionMs = positionMs;
            return;
        }
        mediaPlayer.seekTo((int) positionMs);
        if (state == Player.STATE_ENDED) {
            state = Player.STATE_READY;
            if (playWhenReady) mediaPlayer.start();
            notifyState();
        }
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : TIME_UNSET;
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : pendingPositionMs;
    }

    /** Loads the media; resetPosition starts it from the beginning instead of the position sought. */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        releaseMediaPlayer();
        if (resetPosition) pendingPositionMs = 0;
        ExtractorMediaSource source = (ExtractorMediaSource) mediaSource;
        Map<String, String> headers = source.getDataSourceFactory() == null
                ? Collections.<String, String>emptyMap() : source.getDataSourceFactory().getRequestHeaders();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> onPrepared());
        player.setOnCompletionListener(mp -> {
            state = Player.STATE_ENDED;
            notifyState();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fail(new ExoPlaybackException("MediaPlayer error " + what + "/" + extra));
            return true;
        });
        player.setOnSeekCompleteListener(mp -> {
            for (Player.EventListener l : listeners) l.onSeekProcessed();
        });
        state = Player.STATE_BUFFERING;
        notifyState();
        try {
            player.setDataSource(context, source.getUri(), headers);
            player.setVolume(volume, volume);
            if (surfaceHolder != null) player.setDisplay(surfaceHolder);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail(new ExoPlaybackException("Cannot open " + source.getUri(), e));
        }
    }

    private void onPrepared() {
        prepared = true;
        if (pendingPositionMs > 0) mediaPlayer.seekTo((int) pendingPositionMs);
        state = Player.STATE_READY;
        if (playWhenReady) mediaPlayer.start();
        notifyState();
    }

    private void fail(ExoPlaybackException error) {
        releaseMediaPlayer();
        state = Player.STATE_IDLE;
        for (Player.EventListener l : listeners) l.onPlayerError(error);
        notifyState();
    }

    /** Stops playback and drops the media; prepare() loads it again. */
    public void stop() {
        if (mediaPlayer != null) pendingPositionMs = getCurrentPosition();
        releaseMediaPlayer();
        if (state != Player.STATE_IDLE) {
            state = Player.STATE_IDLE;
            notifyState();
        }
    }

    public void release() {
        releaseMediaPlayer();
        listeners.clear();
        state = Player.STATE_IDLE;
        surfaceHolder = null;
    }

    /** Called by SimpleExoPlayerView: where the video is drawn (null: nowhere). */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    private void releaseMediaPlayer() {
        prepared = false;
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            player.release();
        }
    }

    private void notifyState() {
        for (Player.EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, state);
    }
}
