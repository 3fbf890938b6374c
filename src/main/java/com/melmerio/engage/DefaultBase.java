/*
 * Base class whose int constructor ignores its argument and calls the no-argument one.
 */
package com.melmerio.engage;

public abstract class DefaultBase {
    public DefaultBase() {}

    public DefaultBase(int i) {
        this();
    }
}
