/*
 * Forwards AATKit statistics callbacks for one banner placement to JavaScript as view events. Each
 * counter callback runs only after AATKit is initialized. It looks up the most recent banner
 * container registered for the placement's id and dispatches the event to that view. Events are
 * dropped when no container exists.
 */
package com.zalvelin.reactnative.statistics;

import com.zalvelin.reactnative.RNAatkitModule;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.view.ReactViewGroup;
import com.intentsoftware.zalvelin.AATKit;
import com.intentsoftware.zalvelin.AATKitHelper;
import com.intentsoftware.zalvelin.AdNetwork;

public final class BannerStatisticsListener extends StatisticsListener {
    public BannerStatisticsListener(ReactApplicationContext reactContext, String placementName) {
        super(reactContext, placementName);
    }

    @Override
    public void countedAdSpace() {
        // Only while AATKitHelper reports the SDK initialized; otherwise the count is discarded,
        // not queued.
        if (AATKitHelper.isInitialized()) {
            // Ad-space counts carry no network, so null is passed and later swapped for an empty
            // map.
            sendEventForLastBannerContainer("onCountedAdSpace", null);
        }
    }

    @Override
    public void countedRequest(AdNetwork adNetwork) {
        if (AATKitHelper.isInitialized()) {
            sendEventForLastBannerContainer("onCountedRequest", createArguments(adNetwork));
        }
    }

    @Override
    public void countedResponse(AdNetwork adNetwork) {
        if (AATKitHelper.isInitialized()) {
            sendEventForLastBannerContainer("onCountedResponse", createArguments(adNetwork));
        }
    }

    @Override
    public void countedImpression(AdNetwork adNetwork) {
        if (AATKitHelper.isInitialized()) {
            sendEventForLastBannerContainer("onCountedImpression", createArguments(adNetwork));
        }
    }

    @Override
    public void countedVimpression(AdNetwork adNetwork) {
        if (AATKitHelper.isInitialized()) {
            sendEventForLastBannerContainer("onCountedVimpression", createArguments(adNetwork));
        }
    }

    @Override
    public void countedDirectDealImpression(AdNetwork adNetwork) {
        if (AATKitHelper.isInitialized()) {
            sendEventForLastBannerContainer("onCountedDirectDealImpression", createArguments(adNetwork));
        }
    }

    @Override
    public void countedClick(AdNetwork adNetwork) {
        if (AATKitHelper.isInitialized()) {
            sendEventForLastBannerContainer("onCountedClick", createArguments(adNetwork));
        }
    }

    // Events for banner container

    private void sendEventForLastBannerContainer(final String eventName, final WritableMap arguments) {
        // The container is looked up again for every event, so a newer banner container for the
        // placement receives later events.
        sendEvent(eventName, createEmptyArgumentsIfNecessary(arguments), getLastBannerContainer());
    }

    private WritableMap createEmptyArgumentsIfNecessary(final WritableMap arguments) {
        return arguments == null ? Arguments.createMap() : arguments;
    }

    private ReactViewGroup getLastBannerContainer() {
        // The placement name is turned into AATKit's id first, because containers are registered
        // by id.
        return RNAatkitModule.getLastBannerContainer(AATKit.getPlacementIdForName(placementName));
    }

    private void sendEvent(String eventName, WritableMap params, ReactViewGroup container) {
        // With no container registered for the placement, the event is silently dropped.
        if (container != null) {
            // receiveEvent targets the view by its id, so only the JS component of that banner
            // view gets the event.
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(container.getId(), eventName, params);
        }
    }
}
