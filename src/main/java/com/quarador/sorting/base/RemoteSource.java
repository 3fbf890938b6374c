/*
 * Base type implementing CallbackMarker; the int constructor ignores its value and runs the
 * no-argument one.
 */
package com.quarador.sorting.base;

import com.quarador.util.callback.CallbackMarker;

public abstract class RemoteSource implements CallbackMarker {
    public RemoteSource(int marker) {
        this();
    }

    public RemoteSource() {
    }
}
