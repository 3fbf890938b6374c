/*
 * Handles location permission requests by launching the request in a coroutine in the caller's
 * scope. The call returns without waiting, and it does not pass the outcome back to the caller.
 */
package it.jalvatia.android.location.feature.router

import it.jalvatia.android.location.contract.router.LocationRouter
import it.jalvatia.android.utils.permissions.location.LocationPermission
import it.jalvatia.android.utils.permissions.location.coroutines.LocationPermissionCoroutines
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LocationPermissionRouterImpl : LocationRouter {

    override fun requestPermission(permission: LocationPermission, scope: CoroutineScope) {
        // Always requests the add-on banner permission, whatever permission is passed in
        scope.launch {
            LocationPermissionCoroutines.request(LocationPermission.ADDON_BANNER)
        }
    }

}
