/*
 * Analytics event named "eapi" that describes one API request. Its parameters are fixed at
 * construction in a map with short keys.
 */
package com.melmerio.engage;

import com.melmerio.sdk.model.AnalyticsEvent;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ApiRequestEvent
implements AnalyticsEvent {
    public final Map<String, String> params;

    public ApiRequestEvent(String url, String clientID, String source, String method, String path, long time, int returnCode) {
        // Numbers become strings, so returnCode 200 and time 153 give res_c "200" and res_t_ms
        // "153". clientID is stored under req_h and source under req_b.
        this.params = MapsKt.mapOf(TuplesKt.to("p", path), TuplesKt.to("req_m", method), TuplesKt.to("req_u", url), TuplesKt.to("req_h", clientID), TuplesKt.to("req_b", source), TuplesKt.to("res_c", String.valueOf(returnCode)), TuplesKt.to("res_t_ms", String.valueOf(time)));
    }

    @Override
    public final String getName() {
        return "eapi";
    }

    @Override
    public final Map<String, String> getParams() {
        return this.params;
    }
}
