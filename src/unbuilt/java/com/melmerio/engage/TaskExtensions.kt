/*
 * Suspends until a Play Services Task completes, resuming through a CoroutineTaskListener.
 */
package com.melmerio.engage

import com.google.android.gms.tasks.Task
import kotlin.coroutines.suspendCoroutine

internal suspend fun <T> Task<T>.await(): T = suspendCoroutine { cont ->
    addOnCompleteListener(CoroutineTaskListener(cont))
}
