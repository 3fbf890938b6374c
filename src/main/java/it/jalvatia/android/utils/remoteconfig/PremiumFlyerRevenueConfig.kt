package it.jalvatia.android.utils.remoteconfig

/**
 * Remote configuration for the premium flyer revenue value
 */
data class PremiumFlyerRevenueConfig(
    val premiumFlyerRevenueValue: Double = 0.1
)
