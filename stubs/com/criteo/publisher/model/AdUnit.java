/*
 * Stand-in for the Criteo Publisher SDK (com.criteo.publisher), which no registry here serves.
 * The base of the ad units registered with and requested from the SDK.
 */
package com.criteo.publisher.model;

public abstract class AdUnit {

    private final String adUnitId;

    protected AdUnit(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
