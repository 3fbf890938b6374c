package com.quarador.core.util.monitor.state;

/**
 * Base type of the monitor states.
 *
 * @see ActiveState
 * @see IdleState
 */
public abstract class MonitorState {

    public MonitorState() {
    }

    /**
     * The int argument is ignored; this only delegates to the no-argument constructor.
     */
    public MonitorState(int i) {
        this();
    }
}
