/*
 * Stand-in for AATKit (com.intentsoftware.zalvelin), the ad mediation SDK the vendored React Native bridge
 * (com.zalvelin.reactnative) reports for, which no registry here serves. AATKit is never initialised here; names of mediation types and
 * networks are their constant names.
 */
package com.intentsoftware.zalvelin;

public final class AATKitHelper {

    private AATKitHelper() {
    }

    public static boolean isInitialized() {
        return false;
    }

    public static String getNetworkMediationType(MediationType mediationType) {
        return mediationType == null ? null : mediationType.name();
    }

    public static String getNetworkReportingName(AdNetwork adNetwork) {
        return adNetwork == null ? null : adNetwork.name();
    }
}
