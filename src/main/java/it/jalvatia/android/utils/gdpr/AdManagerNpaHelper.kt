/*
 * Adds an AdMob network extras bundle with "npa" set to "1" to an Ad Manager request builder when
 * profiling consent is missing, and otherwise returns the builder unchanged.
 * withNonPersonalizedAds hands a lambda to invokeWithNpaBundle, which checks consent and builds
 * the bundle, and addNetworkExtras attaches it.
 */
package it.jalvatia.android.utils.gdpr

import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.mediation.MediationAdapter

fun withNonPersonalizedAds(builder: AdManagerAdRequest.Builder, consent: GdprConsent): AdManagerAdRequest.Builder =
    builder.apply {
        invokeWithNpaBundle(consent) { adapter, bundle -> addNetworkExtras(adapter, bundle) }
    }

// Requests non-personalized ads from AdMob when profiling consent is missing
private fun invokeWithNpaBundle(
    consent: GdprConsent,
    configure: (Class<out MediationAdapter>, Bundle) -> Unit
) {
    // hasConsent is false while no settings are loaded, so requests made before initialization are
    // also non-personalized.
    if (!consent.hasConsent(ConsentPurpose.PROFILING)) {
        val extras = Bundle().apply {
            putString("npa", "1")
        }
        configure(AdMobAdapter::class.java, extras)
    }
}

private fun AdManagerAdRequest.Builder.addNetworkExtras(
    adapterClass: Class<out MediationAdapter>,
    extras: Bundle
) {
    addNetworkExtrasBundle(adapterClass, extras)
}
