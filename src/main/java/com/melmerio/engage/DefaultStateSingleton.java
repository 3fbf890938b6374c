/*
 * Shared instance of a DefaultBase built with 0; it adds no state.
 */
package com.melmerio.engage;

public final class DefaultStateSingleton extends DefaultBase {
    public static final DefaultStateSingleton INSTANCE = new DefaultStateSingleton();

    public DefaultStateSingleton() {
        super(0);
    }
}
