package com.quarador.common2;

import com.quarador.analytics.JsonKeys;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The names of the fused location client's methods, which the SDK keeps among its hidden strings
 * (JsonKeys). Each is read on first use.
 */
public final class AppConfig {
    public final Lazy<String> getLastLocationMethod = LazyKt.lazy(() -> JsonKeys.lookup("last_location_method"));
    public final Lazy<String> requestLocationUpdatesMethod = LazyKt.lazy(() -> JsonKeys.lookup("request_updates_method"));
    public final Lazy<String> removeLocationUpdatesMethod = LazyKt.lazy(() -> JsonKeys.lookup("remove_updates_method"));
    public final Lazy<String> flushLocationsMethod = LazyKt.lazy(() -> JsonKeys.lookup("flush_locations_method"));
    public final Lazy<String> getCurrentLocationMethod = LazyKt.lazy(() -> JsonKeys.lookup("current_location_method"));
}
