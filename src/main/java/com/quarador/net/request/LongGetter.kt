/*
 * Returns the current value of a shared mutable long, boxed as Any.
 */
package com.quarador.net.request

import kotlin.jvm.internal.Ref

internal class LongGetter(private val ref: Ref.LongRef) : () -> Any {
    override fun invoke(): Any {
        return ref.element
    }
}
