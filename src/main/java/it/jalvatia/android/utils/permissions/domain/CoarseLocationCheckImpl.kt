/*
 * Adapts a PermissionChecker to LocationCheck, reporting coarse location exactly as
 * hasCoarseLocation does.
 */
package it.jalvatia.android.utils.permissions.domain

import it.jalvatia.android.utils.permissions.PermissionChecker

class CoarseLocationCheckImpl(
    private val permissions: PermissionChecker
): LocationCheck {

    override fun isCoarseGranted(): Boolean {
        return permissions.hasCoarseLocation()
    }
}
