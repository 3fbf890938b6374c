package it.jalvatia.android.ui.viewer.landingactivity.viewmodel.finelocationlanding

import it.jalvatia.android.ui.viewer.viewerfragment.utils.BrochureViewerController
import it.jalvatia.android.utils.permissions.domain.CoarseOnlyLocationCheck
import it.jalvatia.android.utils.remoteconfig.FineLocationLandingConfig
import it.jalvatia.android.utils.remoteconfig.GpsAccuracyPermissionConfigProvider

/**
 * Implementation of the [FineLocationLandingPolicy].
 */
internal class FineLocationLandingPolicyImpl(
    private val viewerController: BrochureViewerController,
    private val permissionStatus: CoarseOnlyLocationCheck,
    private val remoteConfig: FineLocationLandingConfig = GpsAccuracyPermissionConfigProvider().getGpsAccuracyPermissionConfig(),
    private val nextBrochureButton: NudgeCounter = NudgeCounter.DEFAULT,
) : FineLocationLandingPolicy {

    /*
     * Actual flow:
     * state can be one of NOT_SHOW, SHOW or SHOW_LAST_TIME, decided in order of precedence.
     *
     * 1) The popup does not show when
     * 1a) The permission is not coarse-only but fine or not granted
     * 1b) The viewer is busy
     * 1c) The counter is flagged as dismissed
     * 2) The popup does not show but consumes a nudge when
     * 2a) There are nudges that have to be consumed before rendering it
     * 3) The popup shows for the last time when
     * 3a) The viewer reached the last position allowed by the remote config
     * 4) Otherwise the popup shows and the counter is flagged as dismissed
     */

    private val isLast: Boolean
        get() = viewerController.pageIndex >= remoteConfig.maxCount - 1

    /* case 1a, 1b, and 1c are covered here */
    private val isNotPermitted: Boolean
        get() = permissionStatus.isCoarseOnly.not() ||
            viewerController.isBusy() ||
            nextBrochureButton.isDismissed

    /* case 2a is covered here */
    private val nudgesLeft: Boolean
        get() = nextBrochureButton.count < remoteConfig.sessionOffset - 1

    /**
     * Decide which state of [LandingDisplayState] to put and consume an event if needed.
     */
    override fun decideState() = when {
        // Checks run in this order: a blocked state always wins, and only an unblocked call can
        // consume a nudge.
        isNotPermitted -> LandingDisplayState.NOT_SHOW
        nudgesLeft -> {
            // With sessionOffset 3, calls seeing count 0 and 1 return NOT_SHOW and increment it,
            // so the popup first shows on the third call.
            nextBrochureButton.count++
            LandingDisplayState.NOT_SHOW
        }
        // With maxCount 5, this applies from pageIndex 4 upward.
        isLast -> {
            viewerController.showLastTimeNudge()
            // isDismissed is not set here, so later calls can return SHOW_LAST_TIME again.
            LandingDisplayState.SHOW_LAST_TIME
        }
        else -> {
            viewerController.showNudge()
            // After this, isNotPermitted makes every later call return NOT_SHOW.
            nextBrochureButton.isDismissed = true
            LandingDisplayState.SHOW
        }
    }
}
