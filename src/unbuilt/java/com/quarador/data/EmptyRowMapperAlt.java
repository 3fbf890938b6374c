package com.quarador.data;

/**
 * Exposes one shared instance, built by passing 0 to AbstractRecord.
 */
public final class EmptyRowMapperAlt extends AbstractRecord {
    public static final EmptyRowMapperAlt instance = new EmptyRowMapperAlt();

    public EmptyRowMapperAlt() {
        super(0);
    }
}
