/*
 * Reports all sixteen hooks of ExtendedUserPermissionEventDispatcher to an
 * ExtendedAnalyticsProvider, each one through trackModuleEvent under module "up". The parameter
 * helper differs by hook. originParams handles Bluetooth confirmations, bluetoothLandingParams
 * Bluetooth impressions, and onboardingParams the GPS, privacy-policy and profilation prompts.
 * gpsMapBannerParams handles the empty impression, settingsParams handles opt-in and opt-out, and
 * dedicated helpers handle notification and GPS responses. The category is CONFIRMATION for
 * decisions, IMPREX for impressions and TAP for GPS taps. Only onTap can skip sending.
 */
package com.melretec.sftracker.dvc.userpermission.processor

import com.melretec.sftracker.base.adapter.providers.ExtendedAnalyticsProvider
import com.melretec.sftracker.dvc.userpermission.OnBluetoothPermissionAction
import com.melretec.sftracker.dvc.userpermission.OnBluetoothPermissionImpression
import com.melretec.sftracker.dvc.userpermission.OnGpsPositionAction
import com.melretec.sftracker.dvc.userpermission.OnNotificationPermissionRequestResponse
import com.melretec.sftracker.dvc.userpermission.OnPrivacyPolicyAccept
import com.melretec.sftracker.dvc.userpermission.OnProfilationAccept
import com.melretec.sftracker.dvc.userpermission.OnProfilationDeny
import com.melretec.sftracker.dvc.userpermission.OnProfilationImpression
import com.melretec.sftracker.dvc.userpermission.OnProfilationOptIn
import com.melretec.sftracker.dvc.userpermission.OnProfilationOptOut
import com.melretec.sftracker.dvc.userpermission.OnUserGpsPermissionResponse
import com.melretec.sftracker.dvc.userpermission.PermissionEventCategory
import com.melretec.sftracker.dvc.userpermission.PermissionEventType
import com.melretec.sftracker.dvc.userpermission.PrivacyPolicyImprexEvent
import com.melretec.sftracker.dvc.userpermission.bluetoothLandingParams
import com.melretec.sftracker.dvc.userpermission.gpsConfirmationParams
import com.melretec.sftracker.dvc.userpermission.gpsMapBannerParams
import com.melretec.sftracker.dvc.userpermission.notificationConfirmationParams
import com.melretec.sftracker.dvc.userpermission.onboardingParams
import com.melretec.sftracker.dvc.userpermission.originParams
import com.melretec.sftracker.dvc.userpermission.settingsParams
import com.melretec.sftracker.dvc.utils.ext.withCountry

internal class ExtendedUserPermissionTracker(private val provider: ExtendedAnalyticsProvider) :
    ExtendedUserPermissionEventDispatcher() {

    /**
     * The category is CONFIRMATION, and the type and origin come from the event.
     */
    override fun onConfirmation(event: OnBluetoothPermissionAction) {
        provider.trackModuleEvent(
            "up",
            originParams(PermissionEventCategory.CONFIRMATION, event.typeUserPermission, event.permissionOrigin)
        )
    }

    override fun onImprex(event: OnBluetoothPermissionImpression) {
        // Only the event's permission type is read. The category is fixed to IMPREX and no origin
        // is passed.
        provider.trackModuleEvent(
            "up",
            bluetoothLandingParams(PermissionEventCategory.IMPREX, event.typeUserPermission)
        )
    }

    override fun onTap(event: OnGpsPositionAction) {
        // Example: type UNKNOWN sends nothing, while a type T sends onboardingParams(TAP, T).
        if (event.typeUserPermission != PermissionEventType.UNKNOWN)
            provider.trackModuleEvent(
                "up",
                onboardingParams(PermissionEventCategory.TAP, event.typeUserPermission)
            )
    }

    override fun onGpsImpression() {
        // The hook takes no event, so the parameters are the same fixed constants on every call.
        provider.trackModuleEvent(
            "up",
            onboardingParams(PermissionEventCategory.IMPREX, PermissionEventType.GPS_REQUEST_IMPREX)
        )
    }

    override fun onEmptyImprex() {
        // Called for EmptyImprexEvent. gpsMapBannerParams receives only the IMPREX category, so
        // every such event produces identical parameters.
        provider
            .trackModuleEvent(
                "up",
                gpsMapBannerParams(PermissionEventCategory.IMPREX)
            )
    }

    override fun onSystemPush(event: OnNotificationPermissionRequestResponse) {
        // Unlike UserPermissionTracker, there is no origin check here, so every notification
        // response goes through notificationConfirmationParams.
        provider.trackModuleEvent("up", notificationConfirmationParams(event))
    }

    override fun onPrivacyPolicyAccept(event: OnPrivacyPolicyAccept) {
        // Both privacy-policy hooks pass the event's country through withCountry, and no other
        // hook in this class reads a country.
        provider
            .trackModuleEvent(
                "up",
                onboardingParams(PermissionEventCategory.CONFIRMATION, PermissionEventType.PRIVACY_POLICY_ACCEPT)
                    .withCountry(event.country)
            )
    }

    override fun onPrivacyPolicyImprex(event: PrivacyPolicyImprexEvent) {
        provider
            .trackModuleEvent(
                "up",
                onboardingParams(PermissionEventCategory.IMPREX, PermissionEventType.PRIVACY_POLICY_IMPREX)
                    .withCountry(event.country)
            )
    }

    /**
     * The event argument is unused, and the accept and deny hooks differ only by their type
     * constant.
     */
    override fun onProfilationAccept(event: OnProfilationAccept) {
        provider
            .trackModuleEvent(
                "up",
                onboardingParams(PermissionEventCategory.CONFIRMATION, PermissionEventType.PROFILATION_ACCEPT)
            )
    }

    override fun onProfilationDeny(event: OnProfilationDeny) {
        provider
            .trackModuleEvent(
                "up",
                onboardingParams(PermissionEventCategory.CONFIRMATION, PermissionEventType.PROFILATION_DENY)
            )
    }

    /**
     * Reached for OnProfilationImpression events, and always sends the fixed
     * PROFILATION_REQUEST_IMPREX type.
     */
    override fun onProfilationRequestImprex(event: OnProfilationImpression) {
        provider
            .trackModuleEvent(
                "up",
                onboardingParams(PermissionEventCategory.IMPREX, PermissionEventType.PROFILATION_REQUEST_IMPREX)
            )
    }

    override fun onProfilationOptIn(event: OnProfilationOptIn) {
        // The four settings hooks pair CONFIRMATION with PROFILATION_OPT_IN or PROFILATION_OPT_OUT
        // for decisions, and IMPREX with the matching _IMPREX type for impressions. None of them
        // reads event data.
        provider
            .trackModuleEvent(
                "up",
                settingsParams(PermissionEventCategory.CONFIRMATION, PermissionEventType.PROFILATION_OPT_IN)
            )
    }

    /**
     * The dispatcher passes no event argument to this hook or to onOptOutImprex.
     */
    override fun onOptInImprex() {
        provider
            .trackModuleEvent(
                "up",
                settingsParams(PermissionEventCategory.IMPREX, PermissionEventType.PROFILATION_OPT_IN_IMPREX)
            )
    }

    override fun onProfilationOptOut(event: OnProfilationOptOut) {
        provider
            .trackModuleEvent(
                "up",
                settingsParams(PermissionEventCategory.CONFIRMATION, PermissionEventType.PROFILATION_OPT_OUT)
            )
    }

    override fun onOptOutImprex() {
        provider
            .trackModuleEvent(
                "up",
                settingsParams(PermissionEventCategory.IMPREX, PermissionEventType.PROFILATION_OPT_OUT_IMPREX)
            )
    }

    override fun onGenericEvent(event: OnUserGpsPermissionResponse) {
        // The parameters come from gpsConfirmationParams applied to the whole response event.
        provider.trackModuleEvent("up", gpsConfirmationParams(event))
    }
}
