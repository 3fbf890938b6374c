/*
 * Stand-in for the CellRebel measurement SDK (com.cellrebel.sdk), which no registry here serves.
 * It keeps whether it was initialised and is measuring, but takes and sends no measurement; since it
 * never holds user data, clearing it always succeeds.
 */
package com.cellrebel.sdk;

import android.content.Context;

public final class CRMeasurementSDK {

    /** Told whether the user data was cleared. */
    public interface ClearUserDataCallback {
        void onCompleted(boolean success);
    }

    private static volatile String key;
    private static volatile boolean measuring;

    private CRMeasurementSDK() {
    }

    public static void init(Context context, String clientKey) {
        if (context == null) throw new IllegalArgumentException("context is null");
        if (clientKey == null || clientKey.isEmpty()) throw new IllegalArgumentException("client key is empty");
        key = clientKey;
    }

    public static void startMeasuring(Context context) {
        if (key == null) throw new IllegalStateException("CRMeasurementSDK.init must be called first");
        measuring = true;
    }

    public static void stopMeasuring(Context context) {
        measuring = false;
    }

    public static void clearUserData(Context context, ClearUserDataCallback callback) {
        if (callback != null) callback.onCompleted(true);
    }
}
