/*
 * Predicate that is true only for NullPointerException and its subclasses.
 */
package com.quarador.coroutine

object NullPointerCheck : (Throwable) -> Boolean {
    override operator fun invoke(throwable: Throwable): Boolean =
        throwable is NullPointerException
}
