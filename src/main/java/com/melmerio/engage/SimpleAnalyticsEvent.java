/*
 * Analytics event named "mi". Its parameters are the map built from MethodInvocationsAttributes
 * once, in the constructor, and the same map is returned by every getParams call.
 */
package com.melmerio.engage;

import com.melmerio.sdk.model.AnalyticsEvent;

import java.util.Map;

/**
 * A simple implementation of the AnalyticsEvent.
 */
public final class SimpleAnalyticsEvent implements AnalyticsEvent {

    public final Map<String, String> params;

    public SimpleAnalyticsEvent(MethodInvocationsAttributes attributes){
        this.params = attributes.toMap();
    }

    @java.lang.Override
    public final String getName() {
        return "mi";
    }

    @java.lang.Override
    public final Map<String, String> getParams() {
        return params;
    }
}
