package com.melmerio.engage

/** Keeps the stored application permissions in step with the device ([PermissionStateUpdater]). */
interface ApplicationPermissionHandler {
    fun updateLocalyticsHandledByApp(handledByApp: Boolean)
    fun updateLocationPermission(updateInstallation: Boolean)
}
