package com.melmerio.engage

import android.content.Context
import com.melmerio.sdk.location.entity.LocationConfig
import io.radar.sdk.Radar

/** The Radar SDK as the SDK drives it (see [RadarWrapperImpl]). */
interface RadarWrapper

/** Where the customer and network ids handed to Radar are kept ([LocationPreferences]). */
interface IdentityStorage

/** Keeps the Radar settings of the last configuration ([SharedPrefsLocationConfigStore]). */
interface LocationConfigStore {
    fun getLocationConfig(): LocationConfig?
    fun setLocationConfig(locationConfig: LocationConfig)
}

/** Gives the SDK's configuration through [ProviderAdapter]. */
interface AppContextProvider

/** Whether the geo-capping tool switched Radar on or off; null when it never did. */
class RadarEnabledState(@JvmField val enabled: Boolean?)

/** Gives the geo-capping tool's Radar switch. */
fun interface RadarEnabledStateProvider {
    fun getEnabledState(): RadarEnabledState
}

/** The Radar SDK and whether this process started its tracking. */
class RadarWrapperImpl(
    @JvmField val context: Context,
    @JvmField val configurationSource: AppContextProvider,
    @JvmField val locationConfigStore: LocationConfigStore,
    @JvmField val enabledStateProvider: RadarEnabledStateProvider,
) : RadarWrapper {
    @JvmField
    val radarFacade: Radar = Radar

    @JvmField
    var trackingStarted: Boolean = false
}
