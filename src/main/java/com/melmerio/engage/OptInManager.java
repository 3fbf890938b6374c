/*
 * Persists the user's opt-in state as an integer preference and, on an opt-in, notifies the one
 * waiting listener and then clears it.
 */
package com.melmerio.engage;

public final class OptInManager {
    public final PreferencesStore storage;
    public final OptInCallbackHolder listenerHolder;
    public final Logger logger;

    public OptInManager(PreferencesStore storage, OptInCallbackHolder listenerHolder, Logger logger) {
        this.storage = storage;
        this.listenerHolder = listenerHolder;
        this.logger = logger;
    }

    public final boolean isOptedIn() {
        Integer optInStatusKey = PreferencesStore.getIntOrNull(this.storage, "user_opt_in_status");
        // Only a stored 0 counts as opted in; a missing value or any other number reads as
        // OPT_OUT.
        SdkEvent optInStatus = optInStatusKey != null ? optInStatusKey.intValue() == 0 ? SdkEvent.OPT_IN : SdkEvent.OPT_OUT : SdkEvent.OPT_OUT;
        return optInStatus == SdkEvent.OPT_IN;
    }

    public final void onOptInStatusChanged(SdkEvent ev) {
        // The status is stored for every event, opt-out included, before any listener work.
        this.storage.setInt("user_opt_in_status", Integer.valueOf(ev.value));
        if (ev == SdkEvent.OPT_IN) {
            OptInListener optInListener = this.listenerHolder.listener;
            if (optInListener != null) {
                // The listener must be a LoggingOptInListener. It logs, its broadcaster receives the
                // init status, and its pending calls run.
                LoggingOptInListener bundle = (LoggingOptInListener) optInListener;
                bundle.logger.log("performOptIn onSuccess", LogLevel.DEBUG);
                bundle.broadcaster.sendInitStatus(true);
                bundle.pendingCalls.runAll();
            } else {
                ((TimberLogger) this.logger).log("cannot notify installation success because optInListener has become null", LogLevel.WARN);
            }
            // Cleared after notifying, so a second OPT_IN does not repeat the callbacks; when no
            // listener was set, a warning is logged instead.
            this.listenerHolder.listener = null;
        }
    }
}
