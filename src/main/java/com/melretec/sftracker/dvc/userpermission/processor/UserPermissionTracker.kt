/*
 * Reports the ten dispatcher hooks to an AnalyticsProvider through two kinds of call.
 * Confirmations and taps use trackModuleEvent with module "up" and built parameters. The GPS,
 * privacy-policy and profilation impressions use trackEvent with one of the companion's fixed
 * names. The notification response chooses between the two calls based on its origin. Only onTap
 * can send nothing.
 */
package com.melretec.sftracker.dvc.userpermission.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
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
import com.melretec.sftracker.dvc.userpermission.PermissionSource
import com.melretec.sftracker.dvc.userpermission.PrivacyPolicyImprexEvent
import com.melretec.sftracker.dvc.userpermission.gpsConfirmationParams
import com.melretec.sftracker.dvc.userpermission.notificationConfirmationParams
import com.melretec.sftracker.dvc.userpermission.onboardingParams
import com.melretec.sftracker.dvc.userpermission.originParams
import com.melretec.sftracker.dvc.utils.ext.withCountry

internal class UserPermissionTracker(private val provider: AnalyticsProvider) :
    UserPermissionEventDispatcher() {

    /**
     * Copies the permission type and origin from the event into originParams, with the category
     * set to CONFIRMATION.
     */
    override fun onConfirmation(event: OnBluetoothPermissionAction) {
        provider.trackModuleEvent(
            "up",
            originParams(PermissionEventCategory.CONFIRMATION, event.typeUserPermission, event.permissionOrigin)
        )
    }

    override fun onTap(event: OnGpsPositionAction) {
        // Example: an event of type UNKNOWN makes no call. A type T sends onboardingParams(TAP,
        // T).
        if (event.typeUserPermission != PermissionEventType.UNKNOWN)
            provider.trackModuleEvent(
                "up",
                onboardingParams(PermissionEventCategory.TAP, event.typeUserPermission)
            )
    }

    override fun onGpsImpression() {
        // The event is sent by name only, with no module key or parameters.
        provider.trackEvent(EVENT_ONBOARDING_GPS_IMPRESSION)
    }

    override fun onSystemPush(event: OnNotificationPermissionRequestResponse) {
        // The onboarding prompt is tracked as a plain impression, other origins as a confirmation
        when (event.origin) {
            // Example: origin ONBOARDING sends only
            // trackEvent("onboarding_system_push_impression"). Any other PermissionSource value
            // sends trackModuleEvent("up", notificationConfirmationParams(event)).
            PermissionSource.ONBOARDING -> {
                provider.trackEvent(EVENT_ONBOARDING_PUSH_IMPRESSION)
            }
            else -> {
                provider.trackModuleEvent("up", notificationConfirmationParams(event))
            }
        }
    }

    override fun onPrivacyPolicyAccept(event: OnPrivacyPolicyAccept) {
        // This is the only hook in this class that passes event.country, which it does through
        // withCountry.
        provider
            .trackModuleEvent(
                "up",
                onboardingParams(PermissionEventCategory.CONFIRMATION, PermissionEventType.PRIVACY_POLICY_ACCEPT)
                    .withCountry(event.country)
            )
    }

    override fun onPrivacyPolicyImprex(event: PrivacyPolicyImprexEvent) {
        // The event is sent by a fixed name, and event.country is not read here.
        provider.trackEvent(EVENT_ONBOARDING_PRIVACY_IMPRESSION)
    }

    /**
     * The accept and deny hooks send fixed constants and ignore the event argument.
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
        // Receives OnProfilationImpression events and reports them under the fixed name in
        // EVENT_ONBOARDING_ONETRUST_IMPRESSION.
        provider.trackEvent(EVENT_ONBOARDING_ONETRUST_IMPRESSION)
    }

    override fun onGenericEvent(event: OnUserGpsPermissionResponse) {
        // The parameters come from gpsConfirmationParams applied to the whole response event.
        provider.trackModuleEvent("up", gpsConfirmationParams(event))
    }

    /**
     * Fixed event names for the trackEvent calls. Each name is used by exactly one hook, and the
     * push name is used only for the ONBOARDING origin.
     */
    companion object {
        private const val EVENT_ONBOARDING_GPS_IMPRESSION = "onboarding_prompt_gps_impression"
        private const val EVENT_ONBOARDING_PUSH_IMPRESSION = "onboarding_system_push_impression"
        private const val EVENT_ONBOARDING_PRIVACY_IMPRESSION = "onboarding_privacy_impression"
        private const val EVENT_ONBOARDING_ONETRUST_IMPRESSION = "onboarding_onetrust_impression"
    }
}
