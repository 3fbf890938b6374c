/*
 * Holds an initialization state that starts as NOT_INITIALIZED and is changed directly through the
 * public field.
 */
package com.melmerio.engage;

public final class InitStateHolder {
    public InitializationState state = InitializationState.NOT_INITIALIZED;

    public final InitializationState getState() {
        return this.state;
    }
}
