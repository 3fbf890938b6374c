/*
 * A second shared DefaultBase instance built with 0, separate from DefaultStateSingleton.
 */
package com.melmerio.engage;

public final class FallbackStateSingleton extends DefaultBase {

    public static final FallbackStateSingleton INSTANCE = new FallbackStateSingleton();

    public FallbackStateSingleton() {
        super(0);
    }
}
