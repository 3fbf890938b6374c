/*
 * CallbackMarker base whose int constructor ignores the value and defers to the no-argument
 * constructor.
 */
package com.quarador.sorting.base.impl;

import com.quarador.util.callback.CallbackMarker;

public abstract class AbstractSentinel implements CallbackMarker {
    public AbstractSentinel(int marker) {
        this();
    }

    public AbstractSentinel() {
    }
}
