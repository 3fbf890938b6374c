/*
 * Writes connection, position and country keys to Crashlytics before each wrong-geocoder report
 * and on every update call, then records the geocoder failure as an exception.
 */
package it.jalvatia.android.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melretec.location.country.utils.CountryLocationUtils
import com.melretec.location.position.PositionProvider
import dagger.Lazy
import it.jalvatia.android.data.exceptions.WrongGeocoderEventException
import it.jalvatia.android.utils.connection.ConnectionChecker

class CrashlyticsReporter(
    private val connectionProvider: ConnectionChecker,
    private val positionProvider: Lazy<PositionProvider>
) : ErrorReporter {

    companion object

    /**
     * Resolved on first use and cached for the instance's lifetime, including a null result, so a
     * country found later is not picked up here.
     */
    private val locationCore by lazy {
        positionProvider.get().getCountry()
    }

    private fun updateCrashlyticsKeys() {
        FirebaseCrashlytics.getInstance().setCustomKey(
            "connection_type",
            connectionProvider.get()
        )

        // The connection key is always written; position and country keys are written only when a
        // country was resolved, each falling back to an empty string.
        if (locationCore == null) return

        FirebaseCrashlytics.getInstance().setCustomKey(
            "position",
            positionProvider.get().locationData?.position ?: ""
        )

        FirebaseCrashlytics.getInstance().setCustomKey(
            "country",
            locationCore?.let { CountryLocationUtils.descriptorOf(it) }?.code ?: ""
        )
    }

    override fun onWrongGeocoderEvent(event: ErrorReporter.WrongGeocoderEvent) {
        updateCrashlyticsKeys()
        FirebaseCrashlytics.getInstance().apply {
            recordException(WrongGeocoderEventException(event.message()))
        }
    }

    override fun onUpdate() {
        updateCrashlyticsKeys()
    }
}
