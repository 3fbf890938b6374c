package com.quarador.coroutine2

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive

object SafeRunner {
    // A failed result is passed on unchanged, unless the calling coroutine has been cancelled.
    suspend fun <T> ensureActiveOnFailure(result: Result<T>): Result<T> {
        if (result.exceptionOrNull() != null) {
            // coroutineScope reaches the caller's job, so a cancelled caller gets
            // CancellationException instead of the failure.
            coroutineScope {
                ensureActive()
            }
        }
        return result
    }
}
