package com.quarador.tasks.queue.actions;

import kotlin.jvm.functions.Function1;

/**
 * A suspending action (its one argument is the continuation), run to its end in the old scope's context
 * on restart.
 */
public final class OneArgAction implements QueuedAction {
    public final Function1 action;

    public OneArgAction(Function1 action) {
        this.action = action;
    }
}
