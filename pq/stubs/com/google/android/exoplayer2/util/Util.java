/*
 * Stand-in for the legacy ExoPlayer 2 API (ExoPlayerFactory, SimpleExoPlayerView, ExtractorMediaSource,
 * Player.EventListener...), which no served ExoPlayer version has (only 2.14.2 and 2.19.1 are served);
 * written from its callers, with playback done by android.media.MediaPlayer. Utilities: the platform's API level.
 */
package com.google.android.exoplayer2.util;

import android.os.Build;

public final class Util {

    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }
}
