package com.melmerio.engage

/**
 * Data class, so equality and copy use every field. Dates, hours and triggers are plain strings
 * with no format checked; id, appId, data, message, name and status are always required.
 */
data class PrxCampaignEntity(
    val appId: String,
    val created: String?,
    val data: String,
    val enabled: Boolean,
    val endDate: String?,
    val id: String,
    val message: String,
    val name: String,
    val openingHours: String?,
    val publishAt: String?,
    val regionType: String?,
    val startDate: String?,
    val status: String,
    val trigger: String?,
    val triggerTimes: String?,
    val unpublishAt: String?,
    val oncePerLocation: Boolean?,
    val moreThanOnce: Boolean?,
    val cooldownSeconds: Long?
)
