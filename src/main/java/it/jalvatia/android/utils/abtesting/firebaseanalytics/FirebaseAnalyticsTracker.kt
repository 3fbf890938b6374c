/*
 * Passes consent choices and user attributes to the Firebase Analytics instance obtained for the
 * given context. Country and device id are stored as user properties under fixed keys, not through
 * Firebase's own user-id setter.
 */
package it.jalvatia.android.utils.abtesting.firebaseanalytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsTracker(context: Context) : AbTestingProvider {
    private var analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun updateConsent(hasConsensus: Boolean) {
        // Analytics storage is granted whatever the flag says; only the three ad-related consent
        // types switch between GRANTED and DENIED with hasConsensus.
        analytics.setConsent(
            mapOf(
                FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to FirebaseAnalytics.ConsentStatus.GRANTED,
                FirebaseAnalytics.ConsentType.AD_STORAGE to if (hasConsensus) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED,
                FirebaseAnalytics.ConsentType.AD_USER_DATA to if (hasConsensus) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED,
                FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to if (hasConsensus) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
            )
        )
    }

    override fun setCountry(storedCountry: String) {
        analytics.setUserProperty(ATTR_COUNTRY, storedCountry)
    }

    override fun setUserId(deviceId: String) {
        analytics.setUserProperty(ATTR_USER_ID, deviceId)
    }

    private companion object {
        const val ATTR_COUNTRY = "country"
        const val ATTR_USER_ID = "userid"
    }
}
