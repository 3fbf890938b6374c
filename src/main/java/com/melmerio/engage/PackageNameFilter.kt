/*
 * Keeps only geofence events whose appBundleIdentifier equals this app's id, returned in their
 * original order in a new list.
 */
package com.melmerio.engage

internal class PackageNameFilter(private val filter: AppIdProvider) :
    ListConverter<GeofenceEvent> {
    override fun convert(events: List<GeofenceEvent>): List<GeofenceEvent> {
        val packageName = filter.getAppId()

        return events.filterTo(ArrayList()) { geofenceEvent ->
            val appBundleIdentifier = geofenceEvent.appBundleIdentifier
            appBundleIdentifier == packageName
        }
    }
}
