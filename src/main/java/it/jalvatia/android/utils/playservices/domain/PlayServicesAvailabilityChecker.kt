/*
 * Decides whether Google Play Services can be used by asking the injected GoogleApiAvailability
 * for a status code for the stored context.
 */
package it.jalvatia.android.utils.playservices.domain

import android.content.Context

import com.google.android.gms.common.GoogleApiAvailability

class PlayServicesAvailabilityChecker(
    private val context: Context,
    private val availability: GoogleApiAvailability,
) : PlayServicesAvailabilityPolicy {

    override fun isAvailable(): Boolean {
        // runCatching turns any exception thrown by the status check into a false result, so the
        // caller never sees it.
        val result = runCatching {
            availability.isGooglePlayServicesAvailable(context)
        }
        // 0 is ConnectionResult.SUCCESS
        return result.exceptionOrNull() == null && result.getOrNull() == 0
    }
}
