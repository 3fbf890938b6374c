package com.melmerio.engage

import android.location.Location
import kotlin.coroutines.suspendCoroutine

internal suspend fun LocationFetcher.fetchLastLocation() {
    val lastLocationTask = locationClient.value.lastLocation
    val location = suspendCoroutine<Location?> { cont ->
        lastLocationTask.addOnCompleteListener(NullableTaskListener(cont))
    }
    lastLocation = location?.let { loc ->
        LocationSnapshot(loc.latitude, loc.longitude)
    }
}
