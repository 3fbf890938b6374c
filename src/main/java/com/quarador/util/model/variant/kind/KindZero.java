/*
 * Kind reporting value 0, reached through the shared static instance.
 */
package com.quarador.util.model.variant.kind;

// Kind with value 0.
public final class KindZero extends Kind {
    public static final KindZero instance = new KindZero();

    @Override
    public final int getValue() {
        return 0;
    }
}
