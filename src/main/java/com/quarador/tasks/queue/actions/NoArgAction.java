package com.quarador.tasks.queue.actions;

import kotlin.jvm.functions.Function0;

/**
 * A plain action, run inline on restart.
 */
public final class NoArgAction implements QueuedAction {
    public final Function0 action;

    public NoArgAction(Function0 action) {
        this.action = action;
    }
}
