/*
 * Stores any Number argument, converted by toLong, into the shared reference; a Double like 2.9
 * becomes 2.
 */
package com.quarador.net.request

import kotlin.jvm.internal.Ref

internal class TimeoutSetter(private val ref: Ref.LongRef) : (Any) -> Unit {
    override fun invoke(it: Any) {
        ref.element = (it as Number).toLong()
    }
}
