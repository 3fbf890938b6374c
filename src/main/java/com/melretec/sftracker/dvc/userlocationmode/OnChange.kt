package com.melretec.sftracker.dvc.userlocationmode

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.dvc.userpermission.GpsPermissionType

/**
 * Event which is fired when location mode selection has changed.
 * @property [locationTypeNew] Location mode selected by the user.
 * @property [locationTypeOld] Previous location mode
 * @property [permissionGpsType] Result for GPS permission request.
 */
data class OnChange(
    val locationTypeNew: LocationType,
    val locationTypeOld: LocationType?,
    val permissionGpsType: GpsPermissionType?
) : Event2
