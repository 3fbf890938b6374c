/*
 * Runs one OkHttp call as a suspending fetch and maps its outcome to a ScanState. The call is
 * enqueued through the Firebase performance client and resumed by a callback continuation;
 * successful bodies go through the parser, while error statuses and thrown exceptions become
 * CallFailure.
 */
package com.quarador.net

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.quarador.scan.CallFailure
import com.quarador.scan.CallSuccess
import com.quarador.scan.ScanState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

suspend fun CoroutineScope.httpFetch(
    label: String,
    clock: () -> Long,
    parser: (String) -> String,
    client: OkHttpClient,
    request: Request,
): ScanState {
    val t0 = System.currentTimeMillis()
    val fetchStartMs = System.currentTimeMillis()
    val result = runCatching {
        val callStartMs = System.currentTimeMillis()
        val rq = client.newCall(request)
        val response = suspendCancellableCoroutine<Response> { cont ->
            cont.invokeOnCancellation(CancelHandler(rq))
            FirebasePerfOkHttpClient.enqueue(rq, CallbackContinuation(cont))
        }
        val elapsedMs = System.currentTimeMillis() - callStartMs
        response.use { r ->
            val body = r.body?.string()
            if (r.isSuccessful) {
                val payload = body?.let(parser)
                CallSuccess(payload, clock(), t0, label, elapsedMs, emptyMap())
            } else {
                // For a non-success status, the body, or the status message when there is no body,
                // becomes the throwable.
                CallFailure(clock(), Throwable(body ?: r.message), t0, label, elapsedMs)
            }
        }
    }
    val totalMs = System.currentTimeMillis() - fetchStartMs
    // runCatching also catches cancellation, so this rethrows it instead of reporting it as a
    // CallFailure.
    ensureActive()
    return result.getOrElse { CallFailure(clock(), it, t0, label, totalMs) }
}
