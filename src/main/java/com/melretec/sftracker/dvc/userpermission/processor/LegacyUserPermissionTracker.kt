/*
 * Reports the legacy dispatcher's ten hooks to a TrackingProvider, each as a module event under
 * the module key "up". Each call carries a parameter set built by a helper from the userpermission
 * package. The helper chosen sets the context (origin, onboarding, notification or GPS
 * confirmation), a PermissionEventCategory gives the kind of interaction, and a
 * PermissionEventType names the permission step. Only the GPS tap hook may send nothing; every
 * other hook makes exactly one provider call per event.
 */
package com.melretec.sftracker.dvc.userpermission.processor

import com.melretec.sftracker.base.adapter.providers.TrackingProvider
import com.melretec.sftracker.dvc.userpermission.OnBluetoothPermissionAction
import com.melretec.sftracker.dvc.userpermission.OnGpsPositionAction
import com.melretec.sftracker.dvc.userpermission.OnNotificationPermissionRequestResponse
import com.melretec.sftracker.dvc.userpermission.OnPrivacyPolicyAccept
import com.melretec.sftracker.dvc.userpermission.OnProfilationAccept
import com.melretec.sftracker.dvc.userpermission.OnProfilationDeny
import com.melretec.sftracker.dvc.userpermission.OnProfilationImpression
import com.melretec.sftracker.dvc.userpermission.OnUserGpsPermissionResponse
import com.melretec.sftracker.dvc.userpermission.PermissionEventCategory
import com.melretec.sftracker.dvc.userpermission.PermissionEventType
import com.melretec.sftracker.dvc.userpermission.PrivacyPolicyImprexEvent
import com.melretec.sftracker.dvc.userpermission.gpsConfirmationParams
import com.melretec.sftracker.dvc.userpermission.notificationConfirmationParams
import com.melretec.sftracker.dvc.userpermission.onboardingParams
import com.melretec.sftracker.dvc.userpermission.originParams
import com.melretec.sftracker.dvc.utils.ext.withCountry

internal class LegacyUserPermissionTracker(private val provider: TrackingProvider) :
    LegacyUserPermissionEventDispatcher() {

    /**
     * The category is fixed to CONFIRMATION, while the permission type and origin are copied from
     * the event into originParams.
     */
    override fun onConfirmation(event: OnBluetoothPermissionAction) {
        provider.trackModuleEvent(
            "up",
            originParams(PermissionEventCategory.CONFIRMATION, event.typeUserPermission, event.permissionOrigin)
        )
    }

    override fun onTap(event: OnGpsPositionAction) {
        // Example: an event whose type is UNKNOWN makes no call at all. Any other type T is sent
        // as onboardingParams(TAP, T).
        if (event.typeUserPermission != PermissionEventType.UNKNOWN)
            provider.trackModuleEvent(
                "up",
                onboardingParams(PermissionEventCategory.TAP, event.typeUserPermission)
            )
    }

    override fun onGpsImpression() {
        provider.trackModuleEvent(
            "up",
            onboardingParams(PermissionEventCategory.IMPREX, PermissionEventType.GPS_REQUEST_IMPREX)
        )
    }

    override fun onSystemPush(event: OnNotificationPermissionRequestResponse) {
        // notificationConfirmationParams derives the parameters from the whole event rather than
        // from fixed constants.
        provider.trackModuleEvent("up", notificationConfirmationParams(event))
    }

    override fun onPrivacyPolicyAccept(event: OnPrivacyPolicyAccept) {
        // The onboarding parameters pass through withCountry with the event's country before
        // sending. The privacy-policy impression below does the same.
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
     * The event argument is not read here. The accept, deny and profilation impression hooks send
     * only fixed category and type constants.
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

    override fun onOnetrustImpression(event: OnProfilationImpression) {
        provider
            .trackModuleEvent(
                "up",
                onboardingParams(PermissionEventCategory.IMPREX, PermissionEventType.PROFILATION_REQUEST_IMPREX)
            )
    }

    override fun onGenericEvent(event: OnUserGpsPermissionResponse) {
        // The parameters come entirely from gpsConfirmationParams applied to the response event.
        provider.trackModuleEvent("up", gpsConfirmationParams(event))
    }
}
