/*
 * Writes a numeric argument as a long into the shared reference; non-numbers throw
 * ClassCastException.
 */
package com.quarador.net.request

import kotlin.jvm.internal.Ref

internal class TimeoutSetterAlt(private val ref: Ref.LongRef) : (Any) -> Unit {
    override fun invoke(it: Any) {
        ref.element = (it as Number).toLong()
    }
}
