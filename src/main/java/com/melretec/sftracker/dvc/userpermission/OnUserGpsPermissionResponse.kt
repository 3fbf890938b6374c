/*
 * Only new type and origin are required; gpsConfirmationParams skips the null-defaulted old type
 * and UI element.
 */
package com.melretec.sftracker.dvc.userpermission

import com.melretec.sftracker.base.event.Event2

data class OnUserGpsPermissionResponse(
    val permissionTypeOld: GpsPermissionType? = null,
    val permissionTypeNew: GpsPermissionType,
    val permissionOrigin: PermissionSource,
    val permissionElement: UiElement? = null

) : Event2
