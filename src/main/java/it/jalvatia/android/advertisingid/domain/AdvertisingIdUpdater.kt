/*
 * Fetches the device advertising ID on the given coroutine scope and saves it to preferences when
 * it is non-empty, otherwise logging a warning.
 */
package it.jalvatia.android.advertisingid.domain

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import it.jalvatia.android.data.local.preference.PreferenceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

class AdvertisingIdUpdater(
    private val context: Context,
    private val preferences: PreferenceStore,
    private val scope: CoroutineScope
) : AdvertisingIdRepository {
    override fun updateAdvertisingId() {
        scope.launch {
            try {
                // The blocking lookup runs inside the launched coroutine, so updateAdvertisingId
                // returns at once and its caller never learns the outcome.
                val idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                val advertisingId = idInfo.id

                if (advertisingId.isNullOrEmpty()) {
                    Timber.w("Advertising ID is null or empty")
                } else {
                    preferences.saveAdvertisingId(advertisingId)

                    val message =
                        "Advertising ID: $advertisingId, limited?${idInfo.isLimitAdTrackingEnabled} "
                }
                // Cancels only this launched job, not the shared scope.
                this@launch.cancel()
            } catch (throwable: Throwable) {
                val errorMessage = "error updateAdvertisingIdAsync $throwable"
                this@launch.cancel()
            }
        }
    }
}
