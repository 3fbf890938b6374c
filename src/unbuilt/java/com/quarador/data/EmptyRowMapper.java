package com.quarador.data;

/**
 * Exposes one shared instance, built by passing 0 to AbstractRecord.
 */
public final class EmptyRowMapper extends AbstractRecord {
    public static final EmptyRowMapper instance = new EmptyRowMapper();

    public EmptyRowMapper() {
        super(0);
    }
}
