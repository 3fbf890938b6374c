/*
 * Relays AATKit statistics counters for a placement to JavaScript as module-wide events. Each
 * event is named after its callback. Unlike the banner listener, there is no initialization check
 * and no container lookup, so every callback is forwarded.
 */
package com.zalvelin.reactnative.statistics;

import com.zalvelin.reactnative.RNAatkitModule;
import com.facebook.react.bridge.ReactContext;
import com.intentsoftware.zalvelin.AdNetwork;

public final class DefaultStatisticsListener extends StatisticsListener {
    public DefaultStatisticsListener(ReactContext reactContext, String placementName) {
        super(reactContext, placementName);
    }

    @Override
    public void countedAdSpace() {
        // No network is involved, so the no-argument createArguments inherited from
        // StatisticsListener builds the payload.
        RNAatkitModule.sendEvent(reactContext, "countedAdSpace", createArguments());
    }

    @Override
    public void countedRequest(AdNetwork adNetwork) {
        // The rest of the counters pass their AdNetwork to createArguments, so the events differ
        // only in name.
        RNAatkitModule.sendEvent(reactContext, "countedRequest", createArguments(adNetwork));
    }

    @Override
    public void countedResponse(AdNetwork adNetwork) {
        RNAatkitModule.sendEvent(reactContext, "countedResponse", createArguments(adNetwork));
    }

    @Override
    public void countedImpression(AdNetwork adNetwork) {
        RNAatkitModule.sendEvent(reactContext, "countedImpression", createArguments(adNetwork));
    }

    @Override
    public void countedVimpression(AdNetwork adNetwork) {
        RNAatkitModule.sendEvent(reactContext, "countedVimpression", createArguments(adNetwork));
    }

    @Override
    public void countedDirectDealImpression(AdNetwork adNetwork) {
        RNAatkitModule.sendEvent(reactContext, "countedDirectDealImpression", createArguments(adNetwork));
    }

    @Override
    public void countedClick(AdNetwork adNetwork) {
        RNAatkitModule.sendEvent(reactContext, "countedClick", createArguments(adNetwork));
    }
}
