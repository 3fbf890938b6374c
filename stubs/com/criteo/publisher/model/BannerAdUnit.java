/*
 * Stand-in for the Criteo Publisher SDK (com.criteo.publisher), which no registry here serves.
 * A banner ad unit of a given size.
 */
package com.criteo.publisher.model;

public final class BannerAdUnit extends AdUnit {

    private final AdSize size;

    public BannerAdUnit(String adUnitId, AdSize size) {
        super(adUnitId);
        this.size = size;
    }

    public AdSize getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "BannerAdUnit{adUnitId='" + getAdUnitId() + "', size=" + size + "}";
    }
}
