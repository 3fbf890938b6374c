/*
 * Holds the mutable list of campaign filters, starting with a date filter and an enabled filter;
 * ComponentRegistry appends to it.
 */
package com.melmerio.engage;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DefaultFeatureSet implements EngageMarker {

    public final List<CampaignFilter> features;

    public DefaultFeatureSet() {
        this.features = CollectionsKt.mutableListOf(new CampaignFilter[]{new CampaignDateFilter(), new EnabledCampaignFilter()});
    }
}
