/*
 * Stand-in for Google Cloud Messaging network tasks (com.google.android.gms:play-services-gcm), which no
 * registry here serves. Only the task result codes are used.
 */
package com.google.android.gms.gcm;

public final class GcmNetworkManager {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = 2;

    private GcmNetworkManager() {
    }
}
