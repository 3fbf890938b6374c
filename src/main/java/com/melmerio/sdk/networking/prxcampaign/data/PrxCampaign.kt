package com.melmerio.sdk.networking.prxcampaign.data

import androidx.annotation.Keep
import com.google.gson.Gson
import com.melmerio.engage.PrxCampaignEntity
import com.melmerio.sdk.proximity.entity.PrxCampaignPushData

/**
 * A proximity ("push proximity") campaign as GET {version}/apps/{appId}/push_proximities returns
 * it; PrxCampaignRepository stores it as a PrxCampaignEntity.
 */
@Keep
internal data class PrxCampaign(
    val appId: String,
    val created: String?,
    val data: PrxCampaignPushData,
    val enabled: Boolean,
    val endDate: String?,
    val id: String,
    val message: String,
    val name: String,
    val openingHours: PrxCampaignOpeningHours?,
    val publishAt: String?,
    val regionType: String?,
    val startDate: String?,
    val status: String,
    val trigger: String?,
    val triggerTimes: String?,
    val unpublishAt: String?,
    val oncePerLocation: Boolean?,
    val moreThanOnce: Boolean?,
    val cooldownSeconds: Long?,
) {
    /**
     * The push data and opening hours are stored as JSON, read back with Gson by
     * PrxCampaignRepository.getCampaigns.
     */
    fun toEntity(): PrxCampaignEntity = PrxCampaignEntity(
        appId = appId,
        created = created,
        data = Gson().toJson(data),
        enabled = enabled,
        endDate = endDate,
        id = id,
        message = message,
        name = name,
        openingHours = openingHours?.let { Gson().toJson(it) },
        publishAt = publishAt,
        regionType = regionType,
        startDate = startDate,
        status = status,
        trigger = trigger,
        triggerTimes = triggerTimes,
        unpublishAt = unpublishAt,
        oncePerLocation = oncePerLocation,
        moreThanOnce = moreThanOnce,
        cooldownSeconds = cooldownSeconds,
    )
}
