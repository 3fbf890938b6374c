package com.melretec.sftracker.dvc.userpermission

import com.melretec.sftracker.base.event.Event2

/**
 * Action event for the user's Bluetooth permission
 */
data class OnBluetoothPermissionAction(val typeUserPermission: PermissionEventType,
                                       val permissionOrigin: PermissionSource) : Event2
