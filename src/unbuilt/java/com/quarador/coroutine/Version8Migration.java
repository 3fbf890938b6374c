/*
 * Singleton AllocationType built with the fixed arguments 8 and 0, and reached through INSTANCE.
 */
package com.quarador.coroutine;

public final class Version8Migration extends AllocationType {
    public static final Version8Migration INSTANCE = new Version8Migration();

    public Version8Migration() {
        super(8, 0);
    }
}
