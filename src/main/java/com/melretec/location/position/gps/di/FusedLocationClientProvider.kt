/*
 * Hands out a fused location client from Play services' LocationServices for a given context,
 * keeping no state of its own.
 */
package com.melretec.location.position.gps.di

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

object FusedLocationClientProvider {
    fun createFusedLocationClient(context:Context): FusedLocationProviderClient {
        return LocationServices.getFusedLocationProviderClient(context)
    }
}
