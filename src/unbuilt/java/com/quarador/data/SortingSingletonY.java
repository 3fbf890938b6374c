/*
 * One shared AbstractRecord subclass instance, created with the int constructor and 0.
 */
package com.quarador.data;

public final class SortingSingletonY extends AbstractRecord {
    public static final SortingSingletonY INSTANCE = new SortingSingletonY();

    public SortingSingletonY() {
        super(0);
    }
}
