/*
 * Picks the premium or non-premium flyer ad unit from the interstitial config.
 */
package it.jalvatia.android.utils.remoteconfig

fun selectAdUnit(data: InterstitialRemoteConfigData, isPremium: Boolean): String =
    if (isPremium) {
        data.dfpAdunitFlyerPremium
    } else {
        data.dfpAdunitFlyerNotPremium
    }
