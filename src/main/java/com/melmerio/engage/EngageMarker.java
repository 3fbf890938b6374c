package com.melmerio.engage;

/**
 * Declares no members and serves only as a type that classes implement.
 */
public interface EngageMarker {
}
