package com.melretec.sftracker.dvc.userpermission

import com.melretec.sftracker.base.event.Event2

/**
 * Impression event for the user's Bluetooth permission
 */
data class OnBluetoothPermissionImpression(val typeUserPermission: PermissionEventType) : Event2
