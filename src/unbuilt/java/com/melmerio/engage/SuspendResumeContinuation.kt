/*
 * When resumed, this continuation saves the result, sets label's sign bit, then calls back into
 * InstallationUpdater.updateInstallation with itself as the continuation.
 */
package com.melmerio.engage

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendResumeContinuation(
    private val owner: InstallationUpdater,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return owner.updateInstallation(null, this)
    }
}
