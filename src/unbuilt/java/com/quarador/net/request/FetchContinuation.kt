/*
 * Holds the state of a suspended checkThenRun call on the owner. When the awaited value arrives,
 * invokeSuspend re-enters checkThenRun with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.quarador.net.request

import com.quarador.data.AbstractRecord
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FetchContinuation(private val owner: GradientApiClient, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    /**
     * record and callback carry the call's values across the suspension point.
     */
    var record: AbstractRecord? = null
    var callback: ((Any?, Any?) -> Unit)? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit on the label before re-entering; the lower bits keep the resume point.
        label = label or Int.MIN_VALUE
        return owner.checkThenRun(null, null, this)
    }
}
