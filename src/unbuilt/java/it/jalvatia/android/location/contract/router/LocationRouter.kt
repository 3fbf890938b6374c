/*
 * Contract for asking the app to request location permission, tagged with where the request came
 * from.
 */
package it.jalvatia.android.location.contract.router

import it.jalvatia.android.utils.permissions.location.RequestPermissionLocationOrigin

interface LocationRouter {
    /**
     * Request the location permission
     */
    fun requestPermission(origin: RequestPermissionLocationOrigin)
}
