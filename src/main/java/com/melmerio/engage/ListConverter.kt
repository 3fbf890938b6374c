package com.melmerio.engage

/** One step of the geofence-event filtering ([CampaignFilterPipeline]). */
interface ListConverter<T> {
    fun convert(events: List<T>): List<T>
}
