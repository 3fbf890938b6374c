/*
 * Shared single AbstractRecord instance, built through its int constructor with 0.
 */
package com.quarador.data;

public final class SortingSingletonW extends AbstractRecord {
    public static final SortingSingletonW INSTANCE = new SortingSingletonW();

    public SortingSingletonW() {
        super(0);
    }
}
