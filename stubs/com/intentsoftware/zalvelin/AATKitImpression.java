/*
 * Stand-in for AATKit (com.intentsoftware.zalvelin), the ad mediation SDK the vendored React Native bridge
 * (com.zalvelin.reactnative) reports for, which no registry here serves. A counted impression; the stand-in never counts one.
 */
package com.intentsoftware.zalvelin;

public interface AATKitImpression {
    String getBannerSize();

    String getMediationTypeName();

    MediationType getMediationType();

    String getAdNetworkName();

    String getNetworkKey();

    AdNetwork getAdNetwork();

    double getPrice();
}
