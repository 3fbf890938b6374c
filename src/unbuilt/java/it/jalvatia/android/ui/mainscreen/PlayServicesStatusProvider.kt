package it.jalvatia.android.ui.mainscreen

import android.content.Context
import com.google.android.gms.common.c_2

/**
 * Provides the availability status of Play Services for a given [Context].
 */
class PlayServicesStatusProvider(
    private val context: Context,
    private val apiAvailability: c_2 = c_2.r(),
) : PlayServicesStatus {

    override fun getAvailability(): MainScreenMessage {
        val resultCode = try {
            apiAvailability.i(context)
        } catch (e: RuntimeException) {
            // fall back to an error code when the check itself fails
            16
        }

        // A zero result code maps to Available. Any other code is Recoverable when
        // apiAvailability.m accepts it, and Unavailable otherwise.
        return when {
            resultCode == 0 -> MainScreenMessage.Available
            apiAvailability.m(resultCode) -> MainScreenMessage.Recoverable(resultCode)
            else -> MainScreenMessage.Unavailable
        }
    }
}
