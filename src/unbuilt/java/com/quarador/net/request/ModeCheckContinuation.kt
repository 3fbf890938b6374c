/*
 * Stores the locals of a suspended checkMode call on the owner: two shared references, a delay and
 * a remaining jitter. On resumption it records the result, flags the label and calls checkMode
 * again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.quarador.net.request

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class ModeCheckContinuation(
    private val owner: GradientApiClient,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var gradient: GradientApiClient? = null
    var firstRef: Ref.ObjectRef<Any?>? = null
    var secondRef: Ref.ObjectRef<Any?>? = null
    /**
     * delayMillis and jitterRemaining keep their values between suspensions, so the resumed call
     * continues with them.
     */
    var delayMillis: Long = 0L
    var jitterRemaining: Long = 0L
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.checkMode(null, this)
    }
}
