/*
 * Sends a named method-invocation event to the analytics sink, but only when a configuration
 * exists and its logging section is enabled. Each event records whether the app was in the
 * background at the moment of the call, read from the background/foreground repository.
 */
package com.melmerio.engage;

import com.melmerio.sdk.model.Configuration;
import com.melmerio.sdk.model.LoggingConfiguration;

import java.util.Map;

public final class EventLogger {
    public final AnalyticsSink logSink;
    public final AppContext config;
    public final AppBackgroundForegroundRepository sessionState;

    public EventLogger(AnalyticsSink logSink, AppContext config, AppBackgroundForegroundRepository sessionState) {
        this.logSink = logSink;
        this.config = config;
        this.sessionState = sessionState;
    }

    /**
     * Does nothing when the configuration or its logging section is null, or when logging is
     * disabled; extra is passed through as given.
     */
    public final void logEvent(String eventName, Map extra) {
        Configuration configuration = this.config.getConfiguration();
        if (configuration != null) {
            LoggingConfiguration logging = configuration.getLoggingConfiguration();
            if (logging != null && logging.isEnabled()) {
                AnalyticsSink logSink = this.logSink;
                AppBackgroundForegroundRepository sessionState = this.sessionState;
                boolean inBackground = sessionState.getCurrentState() == AppState.BACKGROUND;
                MethodInvocationsAttributes logEvent = new MethodInvocationsAttributes(eventName, inBackground, extra, "5.1.0");
                logSink.trackEvents(new SimpleAnalyticsEvent(logEvent));
            }
        }
    }
}
