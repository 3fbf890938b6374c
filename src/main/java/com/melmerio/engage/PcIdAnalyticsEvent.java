/*
 * Analytics event named pcid whose parameters are the pc id, or an empty string when it is null,
 * plus a fixed SDK version string. The map is built once in the constructor.
 */
package com.melmerio.engage;

import com.melmerio.sdk.model.AnalyticsEvent;

import java.util.Map;

import kotlin.TuplesKt;

public final class PcIdAnalyticsEvent implements AnalyticsEvent {

    public final Map params;

    public PcIdAnalyticsEvent(String pcId) {
        this.params = kotlin.collections.MapsKt.mapOf(TuplesKt.to("pc_id", pcId == null ? "" : pcId), TuplesKt.to("pc_sdk_v", "5.1.0"));
    }

    @Override
    public final String getName() {
        return "pcid";
    }

    @Override
    public final Map getParams() {
        return this.params;
    }

}
