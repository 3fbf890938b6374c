/*
 * Describes the app, user and device an event came from, and exposes the same values as a map
 * under short keys that is rebuilt on each read of map. Nullable fields such as advertisingId,
 * bundleIdentifier and carrier are handed to MapUtils.pairsToMap as null values.
 */
package event

import app.clock.MapUtils

/**
 * Device density, width and height are kept as strings, and the map keys differ from the property
 * names, for example deviceWidth goes out under dmw and serverUserId under uid.
 */
data class Header2(
    val appId: String,
    val serverUserId: String,
    val clientUserId: String,
    val country: String,
    val advertisingId: String?,
    val installationSource: String,
    val deviceModel: String,
    val deviceManufacturer: String,
    val systemName: String,
    val systemVersion: String,
    val type: String,
    val deviceDensity: String,
    val deviceWidth: String,
    val deviceHeight: String,
    val bundleIdentifier: String?,
    val appVersion: String?,
    val buildNumber: String?,
    val carrier: String?
) {

    /** Header fields keyed by their short names. */
    val map: Map<String, String?>
        get() = MapUtils.pairsToMap(
            "ai" to appId,
            "aid" to advertisingId,
            "uid" to serverUserId,
            "cuid" to clientUserId,
            "ct" to country,
            "cr" to carrier,
            "pn" to bundleIdentifier,
            "av" to appVersion,
            "bv" to buildNumber,
            "is" to installationSource,
            "dv" to deviceModel,
            "mn" to deviceManufacturer,
            "sn" to systemName,
            "sv" to systemVersion,
            "tp" to type,
            "dmd" to deviceDensity,
            "dmw" to deviceWidth,
            "dmh" to deviceHeight
        )

    /**
     * Replaces the generated data class output, labels it Header rather than Header2, and lists
     * all eighteen fields, so an absent carrier or appVersion prints as null.
     */
    override fun toString() =
        "Header(appId=$appId, serverUserId=$serverUserId, clientUserId=$clientUserId, country=$country, " +
            "advertisingId=$advertisingId, installationSource=$installationSource, deviceModel=$deviceModel, " +
            "deviceManufacturer=$deviceManufacturer, systemName=$systemName, systemVersion=$systemVersion, " +
            "type=$type, deviceDensity=$deviceDensity, deviceWidth=$deviceWidth, deviceHeight=$deviceHeight, " +
            "bundleIdentifier=$bundleIdentifier, appVersion=$appVersion, buildNumber=$buildNumber, carrier=$carrier)"
}
