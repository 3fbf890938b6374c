/*
 * Kind reporting value 3, reached through the shared static instance.
 */
package com.quarador.util.model.variant.kind;

// Kind with value 3.
public final class KindThree extends Kind {
    public static final KindThree instance = new KindThree();

    @Override
    public final int getValue() {
        return 3;
    }
}
