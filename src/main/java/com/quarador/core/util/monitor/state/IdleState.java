/*
 * Singleton MonitorState; passing 0 upward has no effect because the base constructor ignores it.
 */
package com.quarador.core.util.monitor.state;

public final class IdleState extends MonitorState {

    public static final IdleState INSTANCE = new IdleState();

    public IdleState() {
        super(0);
    }
}
