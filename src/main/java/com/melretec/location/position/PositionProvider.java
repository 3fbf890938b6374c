package com.melretec.location.position;

import com.melretec.core.Country;
import com.melretec.location.data.model.LocationData;

import kotlinx.coroutines.flow.Flow;

/**
 * The user's country and current position (the stored position of the chosen location type).
 * Kotlin callers read the getters as properties too ({@code country}, {@code location}, ...); the
 * default methods are the other names callers give the same values.
 */
public interface PositionProvider {

    /** The chosen country, or null before one is chosen. */
    Country getCountry();

    /** The current position, or null while none is stored. */
    LocationData getLocation();

    /** Every change of the current position. */
    Flow<LocationData> locationFlow();

    /** Code of the chosen country, or null before one is chosen. */
    String getCountryCode();

    /** Key of the current position session (the country code); null before a country is chosen. */
    String getSessionId();

    /** Key the device identifiers are kept under (the country code). */
    String getDeviceKey();

    /** Sets the country and follows its stored positions. */
    void updateCountry(Country country);

    default Country getCurrentCountry() {
        return getCountry();
    }

    default Country currentCountry() {
        return getCountry();
    }

    default String countryCode() {
        return getCountryCode();
    }

    default LocationData getLocationData() {
        return getLocation();
    }

    default LocationData currentLocation() {
        return getLocation();
    }

    default LocationData currentPosition() {
        return getLocation();
    }

    default LocationData lastLocation() {
        return getLocation();
    }

    default LocationData getLastLocation() {
        return getLocation();
    }

    default LocationData getLastPosition() {
        return getLocation();
    }

    default Flow<LocationData> positionUpdates() {
        return locationFlow();
    }
}
