/*
 * Starts the networking layer with the app's cache directory and the shared services it needs.
 * initialize gives NetworkBootstrap the context's cacheDir, the same context cast to Application,
 * the country registry, device info, position provider, flush task, preference store and the
 * shared coroutine scope.
 */
package it.jalvatia.android.sdk.domain.initializer

import android.app.Application
import android.content.Context
import com.melretec.location.country.factory.CountryRegistry
import com.melretec.location.position.PositionProvider
import com.melretec.networkingcore.DeviceInfo
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.launchRemoteFlow
import it.jalvatia.android.utils.NetworkBootstrap
import it.jalvatia.android.utils.coroutines.CoroutineDispatchers
import it.jalvatia.android.utils.viewability.AnalyticsFlushTask

internal class CacheInitializerImpl(
        private val context: Context,
        private val deviceInfo: DeviceInfo,
        private val preferenceStore: PreferenceStore,
        private val countryRegistry: CountryRegistry,
        private val positionProvider: PositionProvider,
        private val analyticsFlushTask: AnalyticsFlushTask
): CacheInitializer {

    override fun initialize() {
        // The cast throws ClassCastException unless the injected context is the Application
        // itself.
        NetworkBootstrap.initialize(
                context.cacheDir,
                context as Application,
                countryRegistry,
                CoroutineDispatchers.scope(),
                deviceInfo,
                positionProvider,
                analyticsFlushTask,
                preferenceStore,
                ::initCoroutines
        )
    }

    /**
     * Handed to NetworkBootstrap as a callback; it launches the remote flow on the same shared
     * scope the bootstrap received, whenever the bootstrap invokes it.
     */
    private fun initCoroutines() {
        launchRemoteFlow(CoroutineDispatchers.scope())
    }
}
