package com.quarador.util.model.variant.kind;

// Base type of the kinds, each with a fixed value.
public abstract class Kind {
    /**
     * Each subclass returns a fixed, distinct value from 0 to 3.
     */
    public abstract int getValue();
}
