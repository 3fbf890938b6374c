/*
 * Forwards each setting to the matching static Localytics call and then logs it through Timber at
 * assert priority. The consent manager drives it through the LocalyticsSettings interface.
 */
package it.jalvatia.android.analytics.localytics

import android.app.Application
import com.localytics.androidx.Localytics
import timber.log.Timber

class LocalyticsSdkWrapper : LocalyticsSettings {
    override fun autoIntegrate(application: Application) {
        Localytics.autoIntegrate(application)
        Timber.a("AUTO INTEGRATE")
    }

    override fun enableLocationMonitoring() {
        Localytics.setLocationMonitoringEnabled(true)
        Timber.a("SET LOCATION MONITORING ENABLED")
    }

    override fun setLoggingEnabled(loggingEnabled: Boolean) {
        Localytics.setLoggingEnabled(loggingEnabled)
        Timber.a("SET LOGGING ENABLED: $loggingEnabled")
    }

    /**
     * True stops uploads and false resumes them; the consent manager uses this to hold data until
     * consent is known.
     */
    override fun pauseDataUploading(pauseDataUploading: Boolean) {
        Localytics.pauseDataUploading(pauseDataUploading)
        Timber.a("PAUSE DATA UPLOADING: $pauseDataUploading")
    }

    override fun setPrivacyOptedOut(privacyOptedOut: Boolean) {
        Localytics.setOptedOut(privacyOptedOut)
        Timber.a("SET PRIVACY OPTED OUT: $privacyOptedOut")
    }
}
