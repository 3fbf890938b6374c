/*
 * Stand-in for Firebase Performance's URLConnection instrumentation (com.google.firebase:firebase-perf),
 * which no registry here serves: no traces are recorded, the connection is handed back unwrapped.
 */
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
