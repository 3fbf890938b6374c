/*
 * WorkManager job that sends a heartbeat for the stored installation, resolving its dependencies
 * through the Koin instance from KoinAccess and mapping the API response to success or retry.
 */
package com.melmerio.sdk.internal.heartbeat

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.melmerio.engage.AppStartup
import com.melmerio.engage.EngageRemoteApi
import com.melmerio.engage.InstallationHolder
import com.melmerio.engage.KoinAccess
import com.melmerio.engage.Logger
import com.melmerio.engage.PreferencesStore
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

internal class HeartBeatWorker(
    private val appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params), KoinComponent {

    override suspend fun doWork(): Result {
        AppStartup.initialize(appContext)

        val remoteApi: EngageRemoteApi = get()
        val installationHolder: InstallationHolder = get()
        val logger: Logger = get()
        val preferencesStore: PreferencesStore = get()

        // A missing installation or id fails permanently, and WorkManager does not retry a failure
        // result.
        val installation = installationHolder.installation ?: return Result.failure()
        val installationId = installation.installationId ?: return Result.failure()

        // The timestamp is saved before the request, so it is updated even when the call fails.
        preferencesStore.setLastHeartbeat(System.currentTimeMillis())
        val response = remoteApi.sendHeartbeat(installationId)
        // A null response means the heartbeat succeeded, while a non-null one carries the error
        // message and code.
        return if (response == null) {
            logger.debug("HeartBeat done")
            Result.success()
        } else {
            logger.e("HeartBeat error: message = [${response.message}] code = [${response.code}]")
            Result.retry()
        }
    }

    override fun getKoin(): Koin = KoinAccess.requireKoin()
}
