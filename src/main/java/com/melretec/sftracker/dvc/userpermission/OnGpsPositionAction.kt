/*
 * Carries only a PermissionEventType as an Event2 for GPS position actions.
 */
package com.melretec.sftracker.dvc.userpermission

import com.melretec.sftracker.base.event.Event2

data class OnGpsPositionAction(val typeUserPermission: PermissionEventType) : Event2
