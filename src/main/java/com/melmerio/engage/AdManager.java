/*
 * Loads one advertisement at a time, with the state field caching the outcome. load() answers at
 * once while a request is in flight or an ad is held. Only from Idle or ErrorResult does it start
 * a new ad form request, after checking the cached configuration. AdLoadCallback and LoadCallback
 * later move state to Loading, Loaded or ErrorResult, and a loaded ad resets it to Idle through
 * its callback.
 */
package com.melmerio.engage;

import android.content.Context;

import com.melmerio.sdk.advertising.AdvLoadError;
import com.melmerio.sdk.advertising.AdvertisingManager;
import com.melmerio.sdk.advertising.LoadingAdvertisingListener;
import com.melmerio.sdk.model.Configuration;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;

public final class AdManager implements AdvertisingManager {
    public final EngageServices scope;
    public final Context context;
    public final Logger logger;
    public final Function1<LoadCallback2, AdWebView> viewFactory;
    public final AdEventsTracker eventTracker;
    public final AppContext appContext;
    public final AdEventsListenerHolder adEventsHolder;
    public final OmidSessionManager omidSessionManager;
    public final EventLogger eventLogger;

    /**
     * Represents the current state of the system.
     * Possible states include:
     *  - Loading
     *  - Idle (ready to load)
     *  - Loaded (with an advertisement)
     *  - ErrorResult (when an error occurred during loading)
     */
    public ErrorBase state;

    public AdManager(
        EngageServices scope,
        Context context,
        Logger logger,
        Function1<LoadCallback2, AdWebView> webViewCreator,
        AdEventsTracker eventTracker,
        AppContext appContext,
        AdEventsListenerHolder adEventsHolder,
        OmidSessionManager omidStore,
        EventLogger eventLogger
    ) {
        this.scope = scope;
        this.context = context;
        this.logger = logger;
        this.viewFactory = webViewCreator;
        this.eventTracker = eventTracker;
        this.appContext = appContext;
        this.adEventsHolder = adEventsHolder;
        this.omidSessionManager = omidStore;
        this.eventLogger = eventLogger;
        // Starting Idle makes the first load() issue a request; OMID is activated once per
        // manager.
        state = Idle.INSTANCE;
        omidStore.activateOmid();
    }

    @Override
    public void load(LoadingAdvertisingListener listener) {
        eventLogger.logEvent("load", null);
        ErrorBase currentState = state;
        if (currentState instanceof Loading) {
            // Only onLoading is sent here; the result of the running request goes to the listener
            // that started it, not to this one.
            listener.onLoading();
        } else if (currentState instanceof Loaded) {
            listener.onLoaded(((Loaded) currentState).getAdvertisement());
        } else if (currentState instanceof ErrorResult || currentState instanceof Idle) {
            // A null configuration is handled like disabled display and ends in Forbidden. State
            // is left unchanged and only becomes Loading once AdLoadCallback.onLoading runs.
            Configuration config = ((CachedConfigurationProvider) appContext).getConfiguration();
            if (config != null && config.isAdvDisplayEnabled()) {
                final AdLoadCallback adLoadCallback = new AdLoadCallback(this, listener);
                new AdFormRequestCoroutine(this.scope, adLoadCallback).launch();
            } else {
                ((TimberLogger) logger).logFormatted("isAdvDisplayEnabled is != true", new Object[0]);
                listener.onError(AdvLoadError.Forbidden.INSTANCE);
            }
        } else {
            // Reached only by an ErrorBase subtype other than the four handled above.
            throw new NoWhenBranchMatchedException();
        }
    }
}
