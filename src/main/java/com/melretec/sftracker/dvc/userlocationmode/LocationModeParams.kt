/*
 * Builds the attribute map that the location mode processors send for an OnChange event.
 */
package com.melretec.sftracker.dvc.userlocationmode

internal const val PARAMS_LOCATION_NEW = "lnew"
internal const val PARAMS_LOCATION_OLD = "lold"
internal const val PARAMS_GPS_PERMISSION = "tgps"

/**
 * The old mode and the permission may be null, so their entries can hold null values; every caller
 * shown passes the map through dropNullValues.
 */
internal fun buildAttributes(event: OnChange): Map<String, String?> = mapOf(
    PARAMS_LOCATION_NEW to event.locationTypeNew.key(),
    PARAMS_LOCATION_OLD to event.locationTypeOld?.key(),
    PARAMS_GPS_PERMISSION to event.permissionGpsType?.key()
)
