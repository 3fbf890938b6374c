package com.melmerio.engage;

public final class OptInInitCallback implements PlaceholderMarker {
    public final EngageFacade presenter;

    public OptInInitCallback(EngageFacade presenter) {
        this.presenter = presenter;
    }

    /**
     * When the user is not yet opted in, opt-in is requested with a bundle of logger, pending
     * calls and status notifier. Otherwise success is reported and pending calls start at once.
     */
    public final void requestOptIn() {
        if (!this.presenter.isUserOptedIn()) {
            EngageFacade engageFacade = this.presenter;
            engageFacade.performOptIn(new ServiceBundle(EngageFacade.getLogger(engageFacade), this.presenter.pendingCalls, (InitStatusNotifier) this.presenter.statusNotifier.getValue()));
            return;
        }
        ((TimberLogger) EngageFacade.getLogger(this.presenter)).log("user already opted in", LogLevel.DEBUG);
        ((Broadcaster) EngageFacade.getStateHolder(this.presenter)).sendInitStatus(true);
        this.presenter.pendingCalls.start();
    }

    /**
     * Reports a failed init status. A null exception message is logged as "null".
     */
    public final void onInitError(String appId, Exception ex) {
        Logger logger = EngageFacade.getLogger(this.presenter);
        ((TimberLogger) logger).debug("init error: " + appId + ", " + ex.getMessage());
        ((Broadcaster) EngageFacade.getStateHolder(this.presenter)).sendInitStatus(false);
    }
}
