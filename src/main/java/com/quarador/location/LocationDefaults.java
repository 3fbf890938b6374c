package com.quarador.location;

/**
 * Has no members; only the implicit public constructor exists.
 */
public final class LocationDefaults {
}
