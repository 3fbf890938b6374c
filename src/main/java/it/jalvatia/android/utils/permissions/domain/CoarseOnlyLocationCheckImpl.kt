/*
 * Adapts a PermissionChecker to CoarseOnlyLocationCheck: true when coarse is granted but fine is
 * not.
 */
package it.jalvatia.android.utils.permissions.domain

import it.jalvatia.android.utils.permissions.PermissionChecker

class CoarseOnlyLocationCheckImpl(
    private val permissions: PermissionChecker
) : CoarseOnlyLocationCheck {

    override fun isCoarseOnly(): Boolean {
        return permissions.hasCoarseOnly()
    }
}
