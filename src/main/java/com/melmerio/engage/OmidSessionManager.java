/*
 * Runs Open Measurement viewability sessions for ads shown in an AdWebView. activateOmid turns on
 * the OM SDK once, and startSession depends on it, refusing to run if activation fails. At most
 * one session is held at a time, in adSession, keyed by the web view's hashCode. Starting for a
 * different view finishes the old session first, and starting for the same view does nothing.
 * registerLoadEvent and stopSession act on whatever session is held, and stopSession clears it so
 * a later start builds a fresh one.
 */
package com.melmerio.engage;

import android.content.Context;

import com.iab.omid.library.doveconviene.Omid;
import com.iab.omid.library.doveconviene.adsession.AdEvents;
import com.iab.omid.library.doveconviene.adsession.AdSession;
import com.iab.omid.library.doveconviene.adsession.AdSessionConfiguration;
import com.iab.omid.library.doveconviene.adsession.AdSessionContext;
import com.iab.omid.library.doveconviene.adsession.CreativeType;
import com.iab.omid.library.doveconviene.adsession.ImpressionType;
import com.iab.omid.library.doveconviene.adsession.Owner;
import com.iab.omid.library.doveconviene.adsession.Partner;

/**
 * Manages viewability tracking for ads loaded in html, this class takes care of managing a session between the app and the OMSDK library
 */
public final class OmidSessionManager {
    public final Context context;
    public final Logger logger;
    /**
     * Records whether Omid.isActive() reported success; once true, activateOmid returns at once.
     */
    public boolean omidActive;
    /**
     * Null when no session runs; otherwise holds the session and the hashCode of the web view it
     * was started for.
     */
    public OmSessionHolder adSession;

    public OmidSessionManager(Context context, Logger logger) {
        super();
        this.context = context;
        this.logger = logger;
    }

    /**
     * Activate Omid
     */
    public final void activateOmid() {
        // Activation is skipped once it has succeeded; after a failure it is retried on the next
        // call.
        if (omidActive) return;
        ((TimberLogger) logger).log("activate() called", LogLevel.DEBUG);
        Omid.activate(context.getApplicationContext());
        // The flag is set from the SDK's own state rather than assumed after activate().
        omidActive = Omid.isActive();
        if (!omidActive) {
            ((TimberLogger) logger).log("OM-SDK cannot be activated", LogLevel.WARN);
        }
    }

    public final void startSession(final AdWebView adWebView) {
        activateOmid();
        if (!omidActive) {
            ((TimberLogger) logger).warn("cannot startSession because OM-SDK cannot be activated");
            return;
        }

        // The same web view, matched by hashCode, keeps its running session, so repeated calls do
        // not restart tracking.
        if (this.adSession != null && this.adSession.getId() == adWebView.hashCode()) {
            ((TimberLogger) logger).debug("session already started for current webView");
            return;
        }

        ((TimberLogger) logger).debug("startSession() called with: adWebView = [" + adWebView + ']');

        final OmSessionHolder currenSession = this.adSession;
        // A session for another view is finished and cleared before a new one is created, keeping
        // at most one live session.
        if (currenSession != null && currenSession.getId() != adWebView.hashCode()) {
            ((TimberLogger) logger).debug("current session is related to a different web view");
            stopSession();
        }

        // Any exception while building or starting the session is logged, and adSession stays
        // unchanged.
        try {
            AdSessionContext context =
                    AdSessionContext.createHtmlAdSessionContext(Partner.createPartner("examplepartner", "5.1.0"), adWebView, null, "");
            AdSessionConfiguration config =
                    AdSessionConfiguration.createAdSessionConfiguration(CreativeType.HTML_DISPLAY, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NONE, false);

            final int webViewHash = adWebView.hashCode();
            final AdSession session = AdSession.createAdSession(config, context);
            session.registerAdView(adWebView);
            session.start();
            // Stored only after start() succeeds, so a failed start never leaves a half-built
            // holder behind.
            this.adSession = new OmSessionHolder(webViewHash, session);

            ((TimberLogger) logger).debug("startSession() currentSession is now [" + adWebView.hashCode() + ',' + this.adSession + ']');

        } catch (Exception e) {
            ((TimberLogger) logger).logException(e);
        }
    }

    /**
     * Needs a prior successful startSession; otherwise it only logs a warning.
     */
    public final void registerLoadEvent() {
        if (this.adSession == null) {
            ((TimberLogger) logger).log("cannot loadEvent because adSession is null", LogLevel.WARN);
            return;
        }
        ((TimberLogger) logger).log("registerLoadEvent() called", LogLevel.DEBUG);
        try {
            OmSessionHolder sessionHolder = this.adSession;
            if (sessionHolder != null) {
                // The events object is read from a Lazy on the holder, so it is obtained at most
                // once per session.
                AdEvents adEvents = (AdEvents) sessionHolder.events.getValue();
                if (adEvents != null) {
                    adEvents.loaded();
                }
            }
        } catch (Exception exception) {
            ((TimberLogger) logger).timber.e(exception);
        }
    }

    /**
     * Finishes the held session and clears it; calling it with no session only logs a warning.
     */
    public final void stopSession() {
        if (this.adSession == null) {
            ((TimberLogger) logger).log("session is already null", LogLevel.WARN);
            return;
        }
        ((TimberLogger) logger).log("stopSession() called", LogLevel.DEBUG);
        OmSessionHolder sessionHolder = this.adSession;
        if (sessionHolder != null) {
            sessionHolder.session.finish();
        }
        this.adSession = null;
    }
}
