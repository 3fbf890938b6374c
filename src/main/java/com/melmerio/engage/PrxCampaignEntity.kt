/*
 * Holds one campaign record as flat fields. Dates, schedules and trigger settings stay raw
 * strings, and nullable fields may be absent. Each property is a public Java field with no getter.
 */
package com.melmerio.engage

/**
 * Equality compares all 19 fields, not only id.
 */
data class PrxCampaignEntity(
    @JvmField val appId: String,
    @JvmField val created: String?,
    @JvmField val data: String,
    @JvmField val enabled: Boolean,
    @JvmField val endDate: String?,
    @JvmField val id: String,
    @JvmField val message: String,
    @JvmField val name: String,
    @JvmField val openingHours: String?,
    @JvmField val publishAt: String?,
    @JvmField val regionType: String?,
    @JvmField val startDate: String?,
    @JvmField val status: String,
    @JvmField val trigger: String?,
    @JvmField val triggerTimes: String?,
    @JvmField val unpublishAt: String?,
    @JvmField val oncePerLocation: Boolean?,
    @JvmField val moreThanOnce: Boolean?,
    @JvmField val cooldownSeconds: Long?
)
