/*
 * Supplies one shared RemoteSource, built through its int constructor with 0.
 */
package com.quarador.sorting.base;

public final class DefaultRemoteSource extends RemoteSource {
    public static final DefaultRemoteSource INSTANCE = new DefaultRemoteSource();

    public DefaultRemoteSource() {
        super(0);
    }
}
