/*
 * Throwable callback that discards whatever it receives, with no side effects.
 */
package com.quarador.coroutine

object ThrowableIgnorer : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {}
}
