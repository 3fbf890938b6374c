/*
 * Turns each AATKit impression report into a "didCountImpression" event for JavaScript. The
 * placement name given at construction is merged with the impression's fields into a flat map of
 * strings. That map is sent through RNAatkitModule.sendEvent, with no initialization check.
 */
package com.zalvelin.reactnative.statistics;

import com.zalvelin.reactnative.RNAatkitModule;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.intentsoftware.zalvelin.AATKitHelper;
import com.intentsoftware.zalvelin.AATKitImpression;
import com.intentsoftware.zalvelin.ImpressionListener;

public final class DefaultImpressionListener implements ImpressionListener {
    /**
     * These keys are the field names JS reads from the event map, so renaming one breaks the JS
     * side.
     */
    public static final String PLACEMENT_NAME = "placementName";
    public static final String BANNER_SIZE = "bannerSize";
    public static final String MEDIATION_TYPE_NAME = "mediationTypeName";
    public static final String MEDIATION_TYPE = "mediationType";
    public static final String AD_NETWORK_NAME = "adNetworkName";
    public static final String NETWORK_KEY = "networkKey";
    public static final String AD_NETWORK = "adNetwork";
    public static final String PRICE = "price";

    final ReactContext reactContext;
    /**
     * Fixed at construction rather than read from the impression, so one listener instance serves
     * exactly one placement.
     */
    final String placementName;

    public DefaultImpressionListener(String placementName, ReactContext reactContext) {
        this.placementName = placementName;
        this.reactContext = reactContext;
    }

    @Override
    public void didCountImpression(AATKitImpression aatKitImpression) {
        RNAatkitModule.sendEvent(reactContext, "didCountImpression", createArguments(aatKitImpression));
    }

    private WritableMap createArguments(AATKitImpression aatKitImpression) {
        WritableMap arguments = Arguments.createMap();
        arguments.putString(PLACEMENT_NAME, placementName);
        arguments.putString(BANNER_SIZE, aatKitImpression.getBannerSize());
        arguments.putString(MEDIATION_TYPE_NAME, aatKitImpression.getMediationTypeName());
        // Mediation type and ad network are enum-like values, converted to strings by
        // AATKitHelper.
        arguments.putString(MEDIATION_TYPE, AATKitHelper.getNetworkMediationType(aatKitImpression.getMediationType()));
        arguments.putString(AD_NETWORK_NAME, aatKitImpression.getAdNetworkName());
        arguments.putString(NETWORK_KEY, aatKitImpression.getNetworkKey());
        arguments.putString(AD_NETWORK, AATKitHelper.getNetworkReportingName(aatKitImpression.getAdNetwork()));
        // The price is sent as text via String.valueOf, so JS receives a string and must parse it.
        arguments.putString(PRICE, String.valueOf(aatKitImpression.getPrice()));
        return arguments;
    }
}
