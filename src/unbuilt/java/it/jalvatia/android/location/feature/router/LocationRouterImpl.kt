/*
 * Implements the location contract by handing each permission request to PermissionEventBus, so
 * the caller needs no reference to whatever screen performs the actual request.
 */
package it.jalvatia.android.location.feature.router

import it.jalvatia.android.location.contract.router.LocationRouter
import it.jalvatia.android.utils.permissions.location.PermissionEventBus
import it.jalvatia.android.utils.permissions.location.RequestPermissionLocationOrigin

class LocationRouterImpl : LocationRouter {
    /**
     * Request the location permission
     */
    override fun requestPermission(origin: RequestPermissionLocationOrigin) {
        // The request sent on the bus carries the ADDON_BANNER origin.
        PermissionEventBus.requestPermission(RequestPermissionLocationOrigin.ADDON_BANNER)
    }
}
