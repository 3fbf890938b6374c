/*
 * Stand-in for the IAB Open Measurement SDK, partner build (com.iab.omid.library.<partner>), which no registry
 * here serves. Ad events of a session; load and impression events are accepted while the session runs; nothing is sent.
 */
package com.iab.omid.library.doveconviene.adsession;

public final class AdEvents {

    private final AdSession session;

    private AdEvents(AdSession session) {
        this.session = session;
    }

    public static AdEvents createAdEvents(AdSession session) {
        if (session == null) throw new IllegalArgumentException("AdSession is null");
        return new AdEvents(session);
    }

    public void impressionOccurred() {
        if (!session.isStarted() || session.isFinished()) throw new IllegalStateException("AdSession is not running");
    }

    public void loaded() {
        if (!session.isStarted() || session.isFinished()) throw new IllegalStateException("AdSession is not running");
    }
}
