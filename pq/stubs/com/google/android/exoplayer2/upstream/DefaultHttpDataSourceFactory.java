/*
 * Stand-in for the legacy ExoPlayer 2 API (ExoPlayerFactory, SimpleExoPlayerView, ExtractorMediaSource,
 * Player.EventListener...), which no served ExoPlayer version has (only 2.14.2 and 2.19.1 are served);
 * written from its callers, with playback done by android.media.MediaPlayer. Fetches media over HTTP(S) with the given User-Agent.
 */
package com.google.android.exoplayer2.upstream;

import java.util.Collections;
import java.util.Map;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return userAgent == null ? Collections.<String, String>emptyMap() : Collections.singletonMap("User-Agent", userAgent);
    }
}
