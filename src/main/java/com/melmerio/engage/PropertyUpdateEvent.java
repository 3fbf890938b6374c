package com.melmerio.engage;

import com.melmerio.sdk.model.AnalyticsEvent;
import com.melmerio.streamfully.extensions.MapExt;

import java.util.Map;

import kotlin.TuplesKt;

/**
 * Event capturing changes to location permissions (accuracy, background permission, etc.).
 */
public final class PropertyUpdateEvent implements AnalyticsEvent {

    public final Map params;

    /**
     * Constructs the event with the updated and old permission states.
     *
     * @param locationAccuracyState The new accuracy state.
     * @param oldAccuracyStatus The previous accuracy state.
     * @param locationPermissionState The new background permission state, can be null
     * @param oldLocationPermissionState The previous background permission state.
     */
    public PropertyUpdateEvent(
        AccuracyPermission locationAccuracyState,
        AccuracyPermission oldAccuracyStatus,
        BackgroundLocationPermission locationPermissionState,
        BackgroundLocationPermission oldLocationPermissionState

    ) {
        // Each state is turned into its short code by the helpers below. Example: old WHEN_IN_USE
        // and FULL, new ALWAYS and REDUCED give pt=l, pold=wiu, pnew=a, aold=f, anew=r.
        params = MapExt.mapWithoutNullValuesOf(
            TuplesKt.to("pt", "l"),
            TuplesKt.to("pold", toPermissionCode(oldLocationPermissionState)),
            TuplesKt.to("pnew", toPermissionCode(locationPermissionState)),
            TuplesKt.to("aold", toAccuracyCode(oldAccuracyStatus)),
            TuplesKt.to("anew", toAccuracyCode(locationAccuracyState)));
    }

    @Override
    public final String getName() {
        // The event name and parameter keys are short codes read by whatever consumes the event;
        // changing them changes what receivers see.
        return "up";
    }

    @Override
    public final Map getParams() {
        return params;
    }

    /**
     * Maps the [BackgroundLocationPermission] to a string code used in analytics params.
     *
     * @param permission The background location state to convert.
     * @return A short code representing the permission state, or null if input is null or has no code.
     */
    public static String toPermissionCode(BackgroundLocationPermission permission) {
        if (permission == null) {
            return null;
        }
        switch (permission) {
            case NEVER: return "n";
            case WHEN_IN_USE: return "wiu";
            case ALWAYS: return "a";
            // Not reached by the current three constants. A constant added later yields null until
            // it gets a case here.
            default: return null;
        }
    }

    /**
     * Maps the [AccuracyPermission] to a string code used in analytics params.
     *
     * @param accuracy The accuracy state to convert.
     * @return A short code representing the accuracy state, or null if input is null or unmatched.
     */
    public static String toAccuracyCode(AccuracyPermission accuracy) {
        if (accuracy == null) {
            return null;
        }
        switch (accuracy) {
            case FULL:
                return "f";
            case REDUCED:
                return "r";
            // Not reached by the current two constants. A constant added later yields null until
            // it gets a case here.
            default:
                return null;
        }
    }
}
