/*
 * Looks up an image's file URL in the memory cache off the main thread, then delivers the outcome
 * on the main looper. fetchImage wraps the repository call in runCatching, and notifyResult sends
 * a success to onResult and a failure to onError, which by default does nothing.
 */
package it.jalvatia.android.data.local

import android.os.Handler
import android.os.Looper
import it.jalvatia.android.utils.image.data.CacheType
import it.jalvatia.android.utils.image.domain.ImageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun fetchImage(
    imageId: Long,
    repository: ImageRepository,
    onResult: (String) -> Unit,
    onError: (Throwable) -> Unit = ::ignoreError
) {
    // Runs the memory-cache lookup on the IO dispatcher and captures any exception as a failed Result.
    withContext(Dispatchers.IO) {
        runCatching {
            repository.getFileUrl(CacheType.Memory, imageId.toString())
        }
    }.let { result ->
        Handler(Looper.getMainLooper()).post { notifyResult(result, onResult, onError) }
    }
}

private fun ignoreError(error: Throwable) {}

private fun notifyResult(
    result: Result<String>,
    onResult: (String) -> Unit,
    onError: (Throwable) -> Unit
) {
    result.onSuccess(onResult)
    result.exceptionOrNull()?.let { exception ->
        onError(exception)
        // The failure is logged at debug level after the error callback has run.
        Timber.d(exception)
    }
}
