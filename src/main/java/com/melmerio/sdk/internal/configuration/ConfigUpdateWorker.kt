package com.melmerio.sdk.internal.configuration

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.melmerio.engage.AppStartup
import com.melmerio.engage.ConfigurationRepository
import com.melmerio.engage.KoinAccess
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Refreshes the remote configuration; [com.melmerio.engage.ConfigUpdateScheduler] runs it once a day.
 * The repository reports a failed fetch to its own listeners.
 */
internal class ConfigUpdateWorker(
    private val appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params), KoinComponent {

    override suspend fun doWork(): Result {
        AppStartup.initialize(appContext)
        get<ConfigurationRepository>().fetchConfiguration()
        return Result.success()
    }

    override fun getKoin(): Koin = KoinAccess.requireKoin()
}
