/*
 * Function form of Thread.uncaughtExceptionHandler; the result may be null.
 */
package com.quarador.coroutine

object UncaughtHandlerGetter : (Thread) -> Thread.UncaughtExceptionHandler? {
    override operator fun invoke(thread: Thread): Thread.UncaughtExceptionHandler? =
        thread.uncaughtExceptionHandler
}
