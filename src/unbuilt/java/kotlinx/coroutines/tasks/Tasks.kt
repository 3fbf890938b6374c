package kotlinx.coroutines.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Awaits for completion of the task without blocking a thread. This suspending function is cancellable.
 * If the [Task] of this deferred is [cancelled][Task.isCanceled], this function will throw a [CancellationException].
 *
 * This function uses [DirectExecutor] and [Task.addOnCompleteListener] to install a listener to the [Task] and does not block a thread.
 */
public suspend fun <T> Task<T>.await(): T = b(null)

// When a token source is given, cancelling the coroutine also cancels it.
private suspend fun <T> Task<T>.b(cancellationTokenSource: CancellationTokenSource?): T {
    // Already-finished tasks return or throw at once, without suspending or adding a listener.
    if (isComplete) {
        val e = exception
        return if (e == null) {
            if (isCanceled) {
                // A task that was cancelled without an exception is reported as a coroutine
                // CancellationException, not as a null result.
                throw kotlinx.coroutines.CancellationException("Task $this was cancelled normally.")
            } else {
                result
            }
        } else {
            throw e
        }
    }

    // Only a still-running task reaches here, so the listener below fires exactly once when it
    // finishes.
    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener(DirectExecutor, OnCompleteListener {
            val e = it.exception
            if (e == null) {
                // Cancelling the continuation makes the suspended caller throw
                // CancellationException, matching the fast path above.
                if (it.isCanceled) cont.cancel() else cont.resume(it.result)
            } else {
                cont.resumeWithException(e)
            }
        })

        // With no token source, cancelling the coroutine leaves the task running.
        if (cancellationTokenSource != null) {
            cont.invokeOnCancellation {
                cancellationTokenSource.cancel()
            }
        }
    }
}
