/*
 * Looks up the device advertising id through Google Play services and reduces the lookup to an
 * Outcome. When the settings object reports itself disabled, no lookup runs and the result is
 * Success. Otherwise an empty or missing id, or any exception from the lookup, is logged and
 * becomes Pending.
 */
package app.device

import android.content.Context
import sync.ClockSyncer
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.melmerio.logstreamer.SFTimber
import timing.Outcome

/**
 * Class responsible to load and retrieve the advertising id.
 */
internal class AdvertisingIdProvider(
    private val context: Context,
    private val settings: ClockSyncer,
    private val logger: SFTimber,
) {

    private fun isNullAdvertisingId(adId: String) = adId == "0000-0000"

    fun getAdvertisingId(): Outcome {
        return if (!settings.isEnabled()) {
            Outcome.Success
        } else {
            try {
                val adId = AdvertisingIdClient.getAdvertisingIdInfo(context).id
                if (!adId.isNullOrEmpty()) {
                    // An id equal to the value matched by isNullAdvertisingId yields Success; any
                    // other non-empty id is handed back inside Failure.
                    if (!isNullAdvertisingId(adId)) {
                        Outcome.Failure(adId)
                    } else {
                        Outcome.Success
                    }
                } else {
                    logger.e("Error retrieving the advertising id")
                    Outcome.Pending
                }
            } catch (e: Exception) {
                logger.e("Error retrieving the advertising id info", e)
                Outcome.Pending
            }
        }
    }
}
