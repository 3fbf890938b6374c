/*
 * Creates the shared networking client once and stores it in NetworkingHolder. It builds
 * production credential, client-id, token and preference providers, plus a user listener that
 * holds the cancellables from createInterceptors and the coroutine scope. onComplete is called
 * only after the client has been assigned, and exceptions are swallowed without a callback.
 */
package it.jalvatia.android.utils

import android.content.Context
import androidx.work.WorkManager
import com.melretec.location.country.factory.CountryRegistry
import com.melretec.location.position.PositionProvider
import com.melretec.networking.NetworkingServiceImpl
import com.melretec.networkingcore.DeviceInfo
import com.melretec.networkingcore.Environment
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.data.remote.MobileUserListener
import it.jalvatia.android.data.remote.MobileUserPreferencesAdapter
import it.jalvatia.android.data.remote.NetworkingHolder
import it.jalvatia.android.data.remote.NetworkingOptionsProvider
import it.jalvatia.android.data.remote.PreferencesTokenSource
import it.jalvatia.android.data.remote.RemoteClientIdProvider
import it.jalvatia.android.data.remote.RemoteCredentialsProvider
import it.jalvatia.android.utils.bus.BusEvents
import it.jalvatia.android.utils.viewability.AnalyticsFlushTask
import it.jalvatia.android.utils.worker.CancelWorkHandler
import it.jalvatia.android.utils.worker.domain.WorkManagerRepository
import java.io.File
import kotlinx.coroutines.CoroutineScope
import unnamed.LinkConfig

/**
 * The list holds, in order, the analytics flush task, a work-cancel handler over the app's
 * WorkManager, and BusEvents.
 */
private fun createInterceptors(context: Context,
    analyticsFlushTask: AnalyticsFlushTask): List<Cancellable> = listOf(analyticsFlushTask,
    CancelWorkHandler(WorkManagerRepository(WorkManager.getInstance(context))), BusEvents)

/**
 * An exception while reading the client counts as not bootstrapped, so initialization is
 * attempted.
 */
private fun isBootstrapped(): Boolean = try {
    NetworkingHolder.client != null
} catch (e: Exception) {
    false
}

fun initialize(holderDir: File, context: Context,
    countryRegistry: CountryRegistry, scope: CoroutineScope,
    deviceInfo: DeviceInfo, positionProvider: PositionProvider,
    analyticsFlushTask: AnalyticsFlushTask, preferenceStore: PreferenceStore,
    onComplete: NetworkingInitListener?) {

    // Repeated calls do nothing once a client exists.
    if (isBootstrapped())
        return

    // An exception before the assignment leaves the holder empty, so a later call tries again.
    try {
        // The environment is always PRODUCTION, and both remote providers and the client share it.
        val environment: Environment = Environment.PRODUCTION
        val credentialsProvider: RemoteCredentialsProvider = RemoteCredentialsProvider(
            environment)
        val clientIdProvider: RemoteClientIdProvider = RemoteClientIdProvider(environment)
        val tokenSource: PreferencesTokenSource = PreferencesTokenSource(preferenceStore)
        val preferences: MobileUserPreferencesAdapter = MobileUserPreferencesAdapter(
            preferenceStore)
        val appInfoProvider: AppInfoProvider = AppInfoProvider(context)
        val linkConfig: LinkConfig = LinkConfig()
        val interceptors: List<Cancellable> = createInterceptors(context, analyticsFlushTask)
        val listener: MobileUserListener = MobileUserListener(tokenSource, preferences,
            positionProvider, linkConfig, interceptors, scope)
        // The country is read from the registry once, at the moment the client is created.
        NetworkingHolder.client = NetworkingServiceImpl(countryRegistry.currentCountry.country,
            environment, credentialsProvider, clientIdProvider, NetworkingOptionsProvider(),
            appInfoProvider, deviceInfo, holderDir, context, listener, scope)
        onComplete?.onInitialized()
    } catch (e: Exception) { }
}
