/*
 * Completes an ad load once its web view finishes. On success it starts OMID tracking, hands the
 * view to the event tracker, wraps the ad form in an AdvertisementImpl and stores it as the
 * manager's Loaded state. On failure it stores an ErrorResult. In both cases the listener captured
 * when the request began is notified last.
 */
package com.melmerio.engage;

import com.melmerio.sdk.advertising.AdvLoadError;
import com.melmerio.sdk.advertising.LoadingAdvertisingListener;
import com.melmerio.sdk.networking.advertising.data.AdFormResponseDTO;

import kotlin.Unit;

public final class LoadCallback implements LoadCallback2 {
    public final int requestId;
    public final LoadingAdvertisingListener listener;
    public final AdManager manager;
    public final AdFormResponseDTO adForm;

    public LoadCallback(
        int requestId,
        LoadingAdvertisingListener listener,
        AdManager manager,
        AdFormResponseDTO adForm
    ) {
        this.requestId = requestId;
        this.listener = listener;
        this.manager = manager;
        this.adForm = adForm;
    }

    @Override
    public void onFinishLoading(AdWebView view, String message) {
        ((TimberLogger) manager.logger).debug("onFinishLoading() called with: var1 = [" + view + "]");
        manager.omidSessionManager.startSession(view);
        manager.omidSessionManager.registerLoadEvent();
        manager.eventTracker.setWebView(view);
        final AdvertisementImpl advertisement = new AdvertisementImpl(
            this.adForm, manager.context, () -> {
            manager.state = Idle.INSTANCE;
            return Unit.INSTANCE; // Reset to the idle state
        },
            requestId,
            manager.adEventsHolder
        );
        // State is set before the listener runs, so a load() called from onLoaded gets this same
        // ad.
        manager.state = new Loaded(
            advertisement
        );
        listener.onLoaded(advertisement);
    }

    @Override
    public void onErrorLoading2(AdWebView view) {
        // Every failure is logged as a timeout and reported to the listener as
        // AdvLoadError.Unknown.
        final String description = "timeout";
        ((TimberLogger) manager.logger).debug("onErrorLoading() called with: description = [" + description + "]");
        final AdvLoadError error = AdvLoadError.Unknown.INSTANCE;
        manager.state = new ErrorResult(error);
        listener.onError(error);
    }

}
