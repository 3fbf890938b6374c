package com.melmerio.engage

/** The user's profiling and notification permissions as stored by [PermissionStore]. */
data class PermissionState(val profilingPermission: Boolean, val notificationPermission: Boolean)
