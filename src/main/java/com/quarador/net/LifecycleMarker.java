/*
 * Empty interface with no members, usable only as a marker type.
 */
package com.quarador.net;

public interface LifecycleMarker {
}
