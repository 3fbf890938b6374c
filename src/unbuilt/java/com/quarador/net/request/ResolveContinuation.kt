/*
 * Resumes a suspended sendPost on the owner. It stores the incoming result and flags the label,
 * then re-enters sendPost with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.quarador.net.request

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResolveContinuation(private val owner: GradientApiClient, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        // Every regular argument is null and this continuation comes last, so the resumed call
        // gets only what this object holds.
        return owner.sendPost(null, null, null, null, null, null, null, this)
    }
}
