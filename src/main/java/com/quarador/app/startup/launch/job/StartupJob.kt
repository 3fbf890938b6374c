package com.quarador.app.startup.launch.job

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

/**
 * The SDK's start, launched by CustomerProvider in the application scope: it opens the cart session
 * (CartSessionManager: location client, cart repository, sync client) for the given context. That session's
 * classes are not in this tree yet (see the README), so the start ends here: [started] completes with the
 * first start that ran.
 */
class StartupJob(
    @JvmField val context: Context,
    @JvmField val secure: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        started.complete(this)
    }

    companion object {
        @JvmField
        val started = CompletableDeferred<StartupJob>()
    }
}
