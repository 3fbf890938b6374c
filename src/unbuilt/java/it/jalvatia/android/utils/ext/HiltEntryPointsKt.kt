/*
 * Resolves single dependencies from Hilt entry points for code that is not injected. Each function
 * calls fromApplication with one entry-point interface and returns that interface's accessor
 * result. This lets callers reach location, geocoding, deep-link, image, position, preference and
 * product-details services from a Context.
 */
package it.jalvatia.android.utils.ext

import android.content.Context

import com.melretec.location.domain.LocationEntryPoint
import com.melretec.location.domain.LocationRepository
import com.melretec.location.position.PositionProvider
import com.melretec.location.position.handler.di.PositionEntryPoint

import dagger.hilt.android.EntryPointAccessors

import it.jalvatia.android.data.local.di.DataLocalEntryPoint
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.di.geocoding.GeocodingEntryPoint
import it.jalvatia.android.ui.launchers.deeplinks.di.DeeplinkEntryPoint
import it.jalvatia.android.ui.launchers.deeplinks.domain.DeepLinkResolver
import it.jalvatia.android.ui.launchers.deeplinks.utils.ProductDetailsSource
import it.jalvatia.android.ui.shoppinglist.utils.s2s.di.S2sEntryPoint
import it.jalvatia.android.utils.image.di.ImageEntryPoint
import it.jalvatia.android.utils.image.domain.ImageRepository
import it.jalvatia.android.utils.location.geocoding.Geocoder

/**
 * Uses applicationContext, as the geocoding, deep-link, image, position and preference lookups
 * also do.
 */
fun EntryPointAccessors.getLocationRepository(context: Context): LocationRepository {
    return fromApplication(context.applicationContext, LocationEntryPoint::class.java)
        .locationRepository()
}

fun EntryPointAccessors.getGeocodingService(context: Context): Geocoder {
    return fromApplication(context.applicationContext, GeocodingEntryPoint::class.java).geocoder()
}

fun EntryPointAccessors.getDeeplinkRepository(context: Context): DeepLinkResolver {
    return fromApplication(context.applicationContext, DeeplinkEntryPoint::class.java).deeplinkResolver()
}

fun EntryPointAccessors.getImageRepository(context: Context): ImageRepository {
    return fromApplication(context.applicationContext, ImageEntryPoint::class.java).imageRepository()
}

fun EntryPointAccessors.getPositionProvider(context: Context): PositionProvider {
    return fromApplication(context.applicationContext, PositionEntryPoint::class.java)
        .positionProvider()
}

fun EntryPointAccessors.getPreferenceStore(context: Context): PreferenceStore {
    return fromApplication(context.applicationContext, DataLocalEntryPoint::class.java)
        .preferenceStore()
}

fun EntryPointAccessors.getDeeplinkUtils(context: Context): ProductDetailsSource {
    // Unlike the other lookups, passes the given context to fromApplication as it is.
    return fromApplication(context, S2sEntryPoint::class.java).deeplinkUtils()
}
