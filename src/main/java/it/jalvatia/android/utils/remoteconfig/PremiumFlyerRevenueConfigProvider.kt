/*
 * Reads the premium flyer revenue as a number from the remote config rather than as JSON, and
 * wraps it in PremiumFlyerRevenueConfig.
 */
package it.jalvatia.android.utils.remoteconfig

import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

/**
 * Provides the premium flyer revenue configuration
 */
class PremiumFlyerRevenueConfigProvider(
    private val preferencesProvider: RemoteConfigProvider2 = FirebaseRemoteConfigProvider()
) : RemoteConfigProvider<PremiumFlyerRevenueConfig>() {

    /**
     * KEY_PREF stays private even though the companion object is public.
     */
    companion object {
        private const val KEY_PREF = "premium_flyer_revenue_value"
    }

    protected val defaultValues: Map<String, PremiumFlyerRevenueConfig>
        get() = mapOf(KEY_PREF to PremiumFlyerRevenueConfig())

    override fun getConfig(): PremiumFlyerRevenueConfig {
        return try {
            // There is no empty-value check here, so whatever getDouble returns is used. Only an
            // exception switches to the 0.1 default from defaultValues.
            PremiumFlyerRevenueConfig(
                premiumFlyerRevenueValue = preferencesProvider.remoteConfig.getDouble(KEY_PREF)
            )
        } catch (e: Exception) {
            defaultValues[KEY_PREF] as PremiumFlyerRevenueConfig
        }
    }
}
