/*
 * Base for one placement's statistics listeners: it holds the React context and placement name,
 * declares one callback per AATKit count, and builds the argument maps that subclasses emit.
 * createArguments() starts a fresh map with the placement name, and the network overload adds the
 * network's reporting name to that map.
 */
package com.zalvelin.reactnative.statistics;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.intentsoftware.zalvelin.AATKitHelper;
import com.intentsoftware.zalvelin.AdNetwork;

/**
 * What AATKit counts for one placement; subclasses send each count to JS. The event payload names
 * the placement and, where a network is counted, the network's reporting name.
 */
public abstract class StatisticsListener {
    /**
     * Package-private, so only classes in this package can use the context and name to emit
     * events.
     */
    final ReactContext reactContext;
    final String placementName;

    protected StatisticsListener(ReactContext reactContext, String placementName) {
        this.reactContext = reactContext;
        this.placementName = placementName;
    }

    public abstract void countedAdSpace();

    public abstract void countedRequest(AdNetwork adNetwork);

    public abstract void countedResponse(AdNetwork adNetwork);

    public abstract void countedImpression(AdNetwork adNetwork);

    public abstract void countedVimpression(AdNetwork adNetwork);

    public abstract void countedDirectDealImpression(AdNetwork adNetwork);

    public abstract void countedClick(AdNetwork adNetwork);

    WritableMap createArguments() {
        WritableMap arguments = Arguments.createMap();
        arguments.putString(DefaultImpressionListener.PLACEMENT_NAME, placementName);
        return arguments;
    }

    /**
     * Builds on the placement-only map, so every network event carries both keys; each call
     * returns a new map.
     */
    WritableMap createArguments(AdNetwork adNetwork) {
        WritableMap arguments = createArguments();
        arguments.putString(DefaultImpressionListener.AD_NETWORK, AATKitHelper.getNetworkReportingName(adNetwork));
        return arguments;
    }
}
