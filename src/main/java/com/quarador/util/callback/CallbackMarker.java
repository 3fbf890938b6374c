/*
 * Interface with no methods, serving only as a type marker.
 */
package com.quarador.util.callback;

public interface CallbackMarker {
}
