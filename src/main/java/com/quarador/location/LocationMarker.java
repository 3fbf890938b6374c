package com.quarador.location;

/**
 * Declares no members, so implementing it adds no methods.
 */
public interface LocationMarker {
}
