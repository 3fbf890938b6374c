/*
 * Stand-in for the legacy ExoPlayer 2 API (ExoPlayerFactory, SimpleExoPlayerView, ExtractorMediaSource,
 * Player.EventListener...), which no served ExoPlayer version has (only 2.14.2 and 2.19.1 are served);
 * written from its callers, with playback done by android.media.MediaPlayer. Creates players.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(RenderersFactory renderersFactory, TrackSelector trackSelector,
                                                    LoadControl loadControl) {
        return new SimpleExoPlayer(renderersFactory.getContext());
    }
}
