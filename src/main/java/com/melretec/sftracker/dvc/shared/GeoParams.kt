/*
 * Builds location and source attribute maps for two event shapes, both filtered through
 * dropNullValues. The product-list variant sends "fid" and "origin" where the other sends "fggid"
 * and "spt".
 */
package com.melretec.sftracker.dvc.shared

import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.dvc.viewability.PlaylistTypeMapper

object GeoParams {

/**
 * Values produced with toString are never null, so in this builder dropNullValues can only remove
 * lm, spt, utmm, utms or sp.
 */
fun buildGeoParams(geo: GeoProperties): Map<String, String> =
    dropNullValues(
        mapOf(
            "lat" to geo.latitude().toString(),
            "lng" to geo.longitude().toString(),
            "lm" to geo.locationMode(),
            "la" to geo.locationAccuracy().toString(),
            "fggid" to geo.flyerGroupId().toString(),
            "spt" to PlaylistTypeMapper.toValue(geo.playlistType()),
            "utmm" to geo.utmMedium(),
            "utms" to geo.utmSource(),
            "sp" to geo.sourcePosition()
        )
    )

/**
 * Variant for product list events that use flyer_id instead of flyer_group_id
 * and include an origin field.
 */
fun buildGeoParamsWithOrigin(productList: ProductListEventData): Map<String, String> =
    dropNullValues(
        mapOf(
            "lat" to productList.latitude().toString(),
            "lng" to productList.longitude().toString(),
            "lm" to productList.locationMode(),
            "la" to productList.locationAccuracy().toString(),
            "fid" to productList.flyerId.toString(),
            "origin" to productList.origin,
            "utmm" to productList.utmMedium(),
            "utms" to productList.utmSource(),
            "sp" to productList.sourcePosition()
        )
    )
}
