package com.quarador.tasks.queue.actions;

/**
 * An action a ScopeHolder keeps until its next restart.
 */
public interface QueuedAction {
}
