/*
 * Turns Firebase Remote Config's task callbacks into one suspending fetch. It first applies
 * settings whose minimum fetch interval comes from FetchThrottle, then, once those succeed, runs
 * fetchAndActivate, and finally wraps the outcome in a Result. Each task step resumes the same
 * continuation through resumeWithSuccess or resumeWithFailure, which also log the outcome. The
 * caller therefore gets success(true) or a failure holding the Firebase error or a "Firebase
 * canceled" exception.
 */
package com.melretec.common.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.melretec.core.Country
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class FirebaseRemoteFetcher(
    private val configSource: RemoteConfigProvider2 = FirebaseRemoteConfigProvider(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : RemoteConfigFetcher {

    private fun resumeWithFailure(continuation: Continuation<Boolean>, e: Exception) {
        Timber.i("FirebaseRemoteConfig fetch failed")
        continuation.resumeWithException(e)
    }

    private fun resumeWithSuccess(continuation: Continuation<Boolean>) {
        Timber.i("FirebaseRemoteConfig fetch with success")
        continuation.resume(true)
    }

    /**
     * Resumes with true on any successful fetchAndActivate and ignores the task's Boolean about
     * whether new values were activated, so an unchanged config still reports true.
     */
    private fun fetchAndActivate(firebaseRemoteConfig: FirebaseRemoteConfig, continuation: Continuation<Boolean>) {
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCanceledListener {
                resumeWithFailure(
                    continuation,
                    Exception("Firebase canceled")
                )
            }
            .addOnFailureListener { resumeWithFailure(continuation, it) }
            .addOnSuccessListener {
                resumeWithSuccess(continuation)
            }
    }

    override suspend fun fetch(forceFetch: Boolean, configProvider: () -> Country?): Result<Boolean> {
        return try {
            // The dispatcher only covers getting the config and starting setConfigSettingsAsync;
            // Task listeners added without an executor run on the main thread.
            val result =  withContext(dispatcher) {
                suspendCoroutine<Boolean> { continuation ->
                    val firebaseRemoteConfig = configSource.getRemoteConfig()
                    firebaseRemoteConfig.setConfigSettingsAsync(
                        remoteConfigSettings {
                            // With 0, Firebase fetches from the server; with 43200, it may serve
                            // values cached less than 12 hours ago.
                            minimumFetchIntervalInSeconds = FetchThrottle.getFetchInterval(forceFetch, configProvider)
                        }
                    )
                        .addOnCanceledListener {
                            resumeWithFailure(
                                continuation,
                                Exception("Firebase canceled")
                            )
                        }
                        .addOnFailureListener { resumeWithFailure(continuation, it) }
                        .addOnSuccessListener {
                            // Settings applied: now fetch and activate the remote values
                            fetchAndActivate(firebaseRemoteConfig, continuation)
                        }
                }
            }
            Result.success(result)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
