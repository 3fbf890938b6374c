/*
 * Single shared instance of this AbstractRecord subclass, constructed with 0.
 */
package com.quarador.data;

public final class SortingSingletonZ extends AbstractRecord {
    public static final SortingSingletonZ INSTANCE = new SortingSingletonZ();

    public SortingSingletonZ() {
        super(0);
    }
}
