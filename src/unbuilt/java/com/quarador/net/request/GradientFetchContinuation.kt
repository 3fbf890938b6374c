/*
 * Keeps the suspended state of the owner's fetchGradient. On resumption it passes itself back to
 * fetchGradient, which then reads the stored fields and label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.quarador.net.request

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GradientFetchContinuation(private val owner: GradientApiClient, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var gradient: GradientApiClient? = null
    var first: String? = null
    var second: String? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the label with the sign bit; the lower bits still name where to resume.
        label = label or Int.MIN_VALUE
        return owner.fetchGradient(null, this)
    }
}
