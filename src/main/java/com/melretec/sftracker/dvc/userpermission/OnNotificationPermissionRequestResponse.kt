/*
 * Pairs the new NotificationPermissionType with its PermissionSource;
 * notificationConfirmationParams reads both.
 */
package com.melretec.sftracker.dvc.userpermission

import com.melretec.sftracker.base.event.Event2

data class OnNotificationPermissionRequestResponse(
    val permissionTypeNew: NotificationPermissionType,
    val origin: PermissionSource
) : Event2
