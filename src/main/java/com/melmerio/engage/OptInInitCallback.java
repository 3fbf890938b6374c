/*
 * Finishes SDK init around the opt-in step: a user not yet opted in is sent through opt-in with a
 * listener bundling the logger, pending calls and state holder, while an opted-in user gets a
 * success status at once.
 */
package com.melmerio.engage;

public final class OptInInitCallback implements PlaceholderMarker {
    public final EngageFacade presenter;

    public OptInInitCallback(EngageFacade presenter) {
        this.presenter = presenter;
    }

    public final void requestOptIn() {
        if (!this.presenter.isUserOptedIn()) {
            EngageFacade engageFacade = this.presenter;
            // Success is then reported later by OptInManager through this listener, not here.
            engageFacade.performOptIn(new LoggingOptInListener(engageFacade.getLogger(), this.presenter.getPendingCalls(), this.presenter.getStateHolder()));
            return;
        }
        this.presenter.getLogger().log("user already opted in", LogLevel.DEBUG);
        // The init status is sent before the queued calls run.
        this.presenter.getStateHolder().sendInitStatus(true);
        this.presenter.getPendingCalls().runAll();
    }

    /**
     * Reports a failed init; the pending calls are not run here.
     */
    public final void onInitError(String appId, Exception ex) {
        Logger logger = this.presenter.getLogger();
        logger.debug("init error: " + appId + ", " + ex.getMessage());
        this.presenter.getStateHolder().sendInitStatus(false);
    }
}
