/*
 * Analytics event named "w" whose parameters are the map built once from WarningLogAttributes when
 * the event is constructed.
 */
package com.melmerio.engage;

import com.melmerio.sdk.model.AnalyticsEvent;

import java.util.Map;

public final class SimpleAnalyticsEvent2 implements AnalyticsEvent {

    public final Map params;

    @Override
    public final Map getParams() {
        return this.params;
    }

    public SimpleAnalyticsEvent2(WarningLogAttributes params) {
        this.params = params.toMap();
    }

    @Override
    public final String getName() {
        return "w";
    }
}
