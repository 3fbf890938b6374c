package com.zalvelin.reactnative;

import android.util.SparseArray;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.views.view.ReactViewGroup;

/**
 * The AATKit React Native module's shared part: module-wide events to JS, and the banner container
 * most recently shown for each placement id.
 */
public final class RNAatkitModule {
    private static final SparseArray<ReactViewGroup> lastBannerContainers = new SparseArray<>();

    private RNAatkitModule() {
    }

    public static void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    /** Called when a banner container of the placement is shown; it replaces the previous one. */
    public static synchronized void setLastBannerContainer(int placementId, ReactViewGroup container) {
        lastBannerContainers.put(placementId, container);
    }

    public static synchronized ReactViewGroup getLastBannerContainer(int placementId) {
        return lastBannerContainers.get(placementId);
    }
}
