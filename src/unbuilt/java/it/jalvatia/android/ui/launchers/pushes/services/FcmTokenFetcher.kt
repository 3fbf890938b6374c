/*
 * Fetches a Firebase Cloud Messaging token for the admin or the global app as a suspending call.
 * fetchToken picks the provider by token type and asks its FirebaseApp for the FirebaseMessaging
 * token task. It then suspends until TokenCallback resumes the continuation with a success or
 * failure Result. An exception thrown while the task is being resolved is caught and resumed as a
 * failure too, so callers receive a Result instead of an exception.
 */
package it.jalvatia.android.ui.launchers.pushes.services

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FcmTokenFetcher(
    private val adminProvider: FirebaseAppProvider,
    private val globalProvider: FirebaseAppProvider
) : FcmTokenSource {

    override suspend fun fetchToken(tokenType: TokenType): Result<String> {
        return suspendCoroutine { continuation ->
            try {

                // A missing FirebaseApp, FirebaseMessaging or token task fails the result.
                val provider = when (tokenType) {
                    TokenType.ADMIN -> adminProvider
                    TokenType.GLOBAL -> globalProvider
                }
                requireNotNull(provider.getFirebaseApp()?.get(FirebaseMessaging::class.java)?.token)
                    .addOnCompleteListener(TokenCallback(tokenType, continuation))
            } catch (throwable: Throwable) {
                continuation.resume(Result.failure(throwable))
            }
        }
    }

    private class TokenCallback(
        private val type: TokenType,
        private val continuation: Continuation<Result<String>>
    ): OnCompleteListener<String> {
        override fun onComplete(task: Task<String>) {
            if (task.isSuccessful) {
                Timber.a("FCM typeToken= $type - Token=${task.result}")
                continuation.resume(Result.success(task.result))
            } else {
                Timber.a("FCM failure=$type - ${task.exception}")
                // The task's exception is wrapped as the cause of a new Throwable, so callers find
                // the original error one level down.
                continuation.resume(Result.failure(Throwable(task.exception)))
            }
        }
    }
}
