/*
 * Builds the application permissions once from the installation record and stored preferences,
 * then keeps them in memory. updatePermissions replaces the cached value through a transform, and
 * of its fields writes only the Localytics flag to storage.
 */
package com.melmerio.engage

/**
 * The [PermissionsRepository] caches User Permissions (currently, Location and Localytics) for the app
 */
internal class PermissionsRepository(
    private val installationHolder: InstallationHolder,
    private val defaultLocationPermission: LocationPermissionGetter,
    private val defaultAccuracy: LocationAccuracyGetter,
    private val keyValueStorage: PreferencesStore,
    private val logger: Logger
) {

    /**
     * Null until the first getPermissions call; after that, later changes to the installation
     * record are not read again.
     */
    private var cachedPermissions: ApplicationPermissions? = null

    fun getPermissions(): ApplicationPermissions {
        if (cachedPermissions == null) {

            val locationPermissionExtended =
                installationHolder.getInstallation()?.locationPermissionExtended

            // A null extended permission uses the injected default, while any unrecognized string
            // becomes UNKNOWN.
            val locationPermission = when (locationPermissionExtended) {
                "ALWAYS" -> BackgroundLocationPermission.ALWAYS
                "WHEN_IN_USE" -> BackgroundLocationPermission.WHEN_IN_USE
                "NEVER" -> BackgroundLocationPermission.NEVER
                null -> defaultLocationPermission()
                else -> BackgroundLocationPermission.UNKNOWN
            }

            val localyticsHandledByApp =
                keyValueStorage.getBoolean("localytics_handled_by_app", null) ?: false

            // Only "FULL_ACCURACY" maps to full accuracy; any other non-null string is reduced,
            // and a missing value uses the injected default.
            val locationAccuracy =
                installationHolder.getInstallation()
                    ?.locationAccuracy
                    ?.let {
                        if (it == "FULL_ACCURACY") {
                            AccuracyPermission.FULL
                        } else {
                            AccuracyPermission.REDUCED
                        }
                    } ?: defaultAccuracy()

            cachedPermissions = ApplicationPermissions(locationPermission, locationAccuracy, localyticsHandledByApp)
        }
        return cachedPermissions!!.also { value ->
            value.apply { logger.d("ApplicationPermissionsRepository.fetch -> $this") }
        }
    }

    /**
     * The transform receives the current permissions, building and caching them first if nothing
     * has been read yet.
     */
    fun updatePermissions(transform: ApplicationPermissions.() -> ApplicationPermissions) {
        val updated = getPermissions().run(transform)
        cachedPermissions = updated
        keyValueStorage.setBoolean("localytics_handled_by_app", updated.localyticsHandledByApp)
    }

}
