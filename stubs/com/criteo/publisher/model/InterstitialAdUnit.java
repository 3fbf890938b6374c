/*
 * Stand-in for the Criteo Publisher SDK (com.criteo.publisher), which no registry here serves.
 * An interstitial ad unit.
 */
package com.criteo.publisher.model;

public final class InterstitialAdUnit extends AdUnit {

    public InterstitialAdUnit(String adUnitId) {
        super(adUnitId);
    }

    @Override
    public String toString() {
        return "InterstitialAdUnit{adUnitId='" + getAdUnitId() + "'}";
    }
}
