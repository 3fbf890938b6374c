/*
 * Stand-in for AATKit (com.intentsoftware.zalvelin), the ad mediation SDK the vendored React Native bridge
 * (com.zalvelin.reactnative) reports for, which no registry here serves. The ad networks AATKit mediates; the stand-in mediates none.
 */
package com.intentsoftware.zalvelin;

public enum AdNetwork {
}
