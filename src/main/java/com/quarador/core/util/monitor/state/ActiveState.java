/*
 * Stateless singleton MonitorState; the int it passes to the base constructor is discarded there.
 */
package com.quarador.core.util.monitor.state;

public final class ActiveState extends MonitorState {

    public static final ActiveState INSTANCE = new ActiveState();

    public ActiveState() {
        super(0);
    }
}
