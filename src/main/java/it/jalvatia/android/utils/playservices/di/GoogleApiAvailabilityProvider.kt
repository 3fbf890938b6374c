/*
 * Hands out the GoogleApiAvailability singleton from getInstance, giving callers one place to
 * obtain it as a dependency.
 */
package it.jalvatia.android.utils.playservices.di

import com.google.android.gms.common.GoogleApiAvailability

object GoogleApiAvailabilityProvider {
    fun getGoogleApiAvailability(): GoogleApiAvailability {
        return GoogleApiAvailability.getInstance()
    }
}
