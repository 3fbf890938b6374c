/*
 * Forwards each LandingPermissionState from the flow to
 * LandingFlyerActivity.startLandingPermission for the activity it holds, one at a time in the
 * order they arrive, with no filtering.
 */
package it.jalvatia.android.ui.viewer.landingactivity.view

import it.jalvatia.android.ui.mainscreen.landingpermission.LandingPermissionState
import kotlinx.coroutines.flow.FlowCollector

class FlyerPermissionCollector(
    private val activity: LandingFlyerActivity
) : FlowCollector<LandingPermissionState> {

    override suspend fun emit(value: LandingPermissionState) {
        applyLandingPermission(value)
    }

    private suspend fun applyLandingPermission(value: LandingPermissionState) {
        LandingFlyerActivity.startLandingPermission(
            activity = activity,
            permission = value
        )
    }
}
