/*
 * Kind reporting value 2, reached through the shared static instance.
 */
package com.quarador.util.model.variant.kind;

// Kind with value 2.
public final class KindTwo extends Kind {
    public static final KindTwo instance = new KindTwo();

    @Override
    public final int getValue() {
        return 2;
    }
}
