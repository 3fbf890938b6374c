package com.quarador.coroutines

import com.quarador.tasks.queue.actions.OneArgAction
import com.quarador.tasks.queue.actions.QueuedAction
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs a queued suspending action (ScopeHolder.runListeners, on restart).
 */
class ErrorActionBlock(private val action: QueuedAction, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        ((action as OneArgAction).action as suspend () -> Any?).invoke()
    }
}
