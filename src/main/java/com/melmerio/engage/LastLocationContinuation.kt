/*
 * Suspends until the fused provider's last-known-location task completes, then stores its latitude
 * and longitude in lastLocation, or null when no location comes back. The cast requires
 * locationClient to hold a FusedLocationProviderClient.
 */
package com.melmerio.engage

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.OnCompleteListener
import kotlin.coroutines.suspendCoroutine

internal suspend fun LocationFetcher.fetchLastLocation() {
    val lastLocationTask = (locationClient.value as FusedLocationProviderClient).lastLocation
    val location = suspendCoroutine<Location?> { cont ->
        @Suppress("UNCHECKED_CAST")
        lastLocationTask.addOnCompleteListener(NullableTaskListener(cont) as OnCompleteListener<Location>)
    }
    lastLocation = location?.let { loc ->
        LocationSnapshot(loc.latitude, loc.longitude)
    }
}
