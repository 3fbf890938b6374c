/*
 * Kind reporting value 1, reached through the shared static instance.
 */
package com.quarador.util.model.variant.kind;

// Kind with value 1.
public final class KindOne extends Kind {
    public static final KindOne instance = new KindOne();

    @Override
    public final int getValue() {
        return 1;
    }
}
