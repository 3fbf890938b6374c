package com.melmerio.engage

import com.melmerio.sdk.internal.pushproximity.PrxGeotrigSourceType
import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaignOpeningHours
import com.google.gson.Gson
import org.json.JSONObject

/** Whether a geofence/beacon event was an entry, an exit or anything else. */
sealed class TriggerType(val value: String)
object EntryTrigger : TriggerType("entry")
object ExitTrigger : TriggerType("exit")
object OtherTrigger : TriggerType("other")

/** A Radar event that names a proximity campaign, handed to [CampaignTriggerStore]. */
internal data class GeofenceCampaignEvent(
    val campaignId: String?,
    val regionId: String,
    val rawRegionId: String?,
    val regionName: String?,
    val geotrigSource: PrxGeotrigSourceType,
    val triggerSource: TriggerType,
    val openingHours: PrxCampaignOpeningHours?,
)

/** Receives the campaign events of the geofences and beacons the user crossed. */
internal interface CampaignTriggerStore {
    fun dispatch(event: GeofenceCampaignEvent)
}

/** A crossed geofence or beacon as reported to the tracking layer (event "geo trigger"). */
class GeoTriggerEvent(
    @JvmField val time: Long,
    @JvmField val regionId: String?,
    @JvmField val triggerType: String?,
    @JvmField val latitude: String,
    @JvmField val longitude: String,
    @JvmField val accuracy: String,
    @JvmField val regionName: String?,
)

/** Reads a campaign's opening hours from the metadata of its Radar geofence or beacon ("openingHours", as in the campaign list). */
internal object OpeningHoursParser {
    @JvmStatic
    fun parseOpeningHours(metadata: JSONObject?): PrxCampaignOpeningHours? =
        metadata?.optJSONObject("openingHours")?.let { runCatching { Gson().fromJson(it.toString(), PrxCampaignOpeningHours::class.java) }.getOrNull() }
}

/** A raw location fix for the tracking layer. */
class RawLocationData(val latitude: String, val longitude: String, val accuracy: String, val sdkAppId: String) {
    fun toMap(): Map<String, String> = mapOf("lat" to latitude, "lng" to longitude, "la" to accuracy, "sdk_app_id" to sdkAppId)
}
