/*
 * Implements Environment by returning the identifier from the injected DeviceIdSource. Device info
 * is held behind a lazy delegate, so the provider is read at most once, on first access.
 */
package it.jalvatia.android.utils.enviroment

import it.jalvatia.android.utils.connection.ConnectionChecker
import it.jalvatia.android.utils.connection.ConnectionProvider
import it.jalvatia.android.utils.deviceinfo.domain.DeviceIdSource
import it.jalvatia.android.utils.deviceinfo.domain.DeviceInfoProvider

internal class EnvironmentProvider(
    private val connectionProvider: ConnectionProvider,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val deviceIdSource: DeviceIdSource,
    private val networkStateSource: ConnectionChecker
): Environment {

    /**
     * lazy computes on first use and caches, with synchronized initialisation by default. Later
     * changes in the provider are not picked up.
     */
    private val deviceInfo by lazy { deviceInfoProvider.get() }

    /**
     * Each call asks deviceIdSource again. No caching is done here.
     */
    override fun getEnvironment(): String = deviceIdSource.get()
}
