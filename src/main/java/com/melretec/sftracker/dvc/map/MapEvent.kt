/*
 * Groups the map events: an impression with its origin and exit, a hide-banner-forever event
 * holding an optional earlier GPS permission type, and an empty event.
 */
package com.melretec.sftracker.dvc.map

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.session.payload.ImpressionPayload
import com.melretec.sftracker.dvc.userpermission.GpsPermissionType

sealed class MapEvent : Event2 {
    object Empty : Event2

    data class Impression(
            override val origin: TrackingOrigin,
            override val exit: TrackingOrigin
    ) : MapEvent(), ImpressionPayload

    data class OnHideBannerForever(
        val permissionTypeOld: GpsPermissionType? = null
    ) : Event2
}
