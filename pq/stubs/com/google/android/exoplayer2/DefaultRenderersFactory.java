/*
 * Stand-in for the legacy ExoPlayer 2 API (ExoPlayerFactory, SimpleExoPlayerView, ExtractorMediaSource,
 * Player.EventListener...), which no served ExoPlayer version has (only 2.14.2 and 2.19.1 are served);
 * written from its callers, with playback done by android.media.MediaPlayer. The default renderers: the platform's decoders, through MediaPlayer.
 */
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {

    private final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
