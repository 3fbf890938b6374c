/*
 * Adapts a PermissionChecker to FineLocationCheck, reporting fine location exactly as
 * hasFineLocation does.
 */
package it.jalvatia.android.utils.permissions.domain

import it.jalvatia.android.utils.permissions.PermissionChecker

class FineLocationCheckImpl(
    private val permissions: PermissionChecker
): FineLocationCheck {

    override fun isFineGranted(): Boolean {
        return permissions.hasFineLocation()
    }
}
