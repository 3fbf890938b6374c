/*
 * Reads the live value held in the shared long reference and returns it boxed.
 */
package com.quarador.net.request

import kotlin.jvm.internal.Ref

internal class LongValueGetter(private val ref: Ref.LongRef) : () -> Any {
    override fun invoke(): Any {
        return ref.element
    }
}
