/*
 * Stand-in for AATKit (com.intentsoftware.zalvelin), the ad mediation SDK the vendored React Native bridge
 * (com.zalvelin.reactnative) reports for, which no registry here serves. Told of each counted impression.
 */
package com.intentsoftware.zalvelin;

public interface ImpressionListener {
    void didCountImpression(AATKitImpression impression);
}
