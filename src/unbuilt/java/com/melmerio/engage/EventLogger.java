package com.melmerio.engage;

import com.melmerio.sdk.model.Configuration;
import com.melmerio.sdk.model.LoggingConfiguration;

import java.util.Map;

public final class EventLogger {
    public final AnalyticsSink logSink;
    public final AppContext config;
    public final AppStatusTracker sessionState;

    public EventLogger(AnalyticsSink logSink, AppContext config, AppStatusTracker sessionState) {
        this.logSink = logSink;
        this.config = config;
        this.sessionState = sessionState;
    }

    /**
     * The event is sent only when a configuration exists and logging is enabled; otherwise it is
     * dropped.
     */
    public final void logEvent(String eventName, Map extra) {
        Configuration configuration = ((DefaultAppContext) this.config).getConfiguration();
        if (configuration != null) {
            LoggingConfiguration logging = configuration.logging;
            if (logging != null && logging.enabled) {
                AnalyticsSink logSink = this.logSink;
                AppStatusTracker sessionState = this.sessionState;
                // Records whether the app was in the background at the moment the event is logged.
                boolean inBackground = (AppState) sessionState.stateDelegate.getValue(sessionState, AppStatusTracker.delegatedProperties[0]) == AppState.BACKGROUND;
                // The SDK version string is fixed here rather than read from configuration.
                SdkLogEvent logEvent = new SdkLogEvent(eventName, inBackground, extra, "5.1.0");
                logSink.send(new SdkLogMessage(logEvent));
            }
        }
    }
}
