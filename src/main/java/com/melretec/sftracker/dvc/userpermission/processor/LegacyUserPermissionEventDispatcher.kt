/*
 * Uses the same dispatch pattern as ExtendedUserPermissionEventDispatcher, but for only ten event
 * types: Bluetooth actions, GPS taps and impressions, notification responses, privacy-policy and
 * profilation events, and GPS permission responses. Bluetooth impressions, empty impressions and
 * profilation opt-in or opt-out events match no branch here and are dropped. handleEvent is final,
 * so subclasses only supply the hooks.
 */
package com.melretec.sftracker.dvc.userpermission.processor

import com.melretec.sftracker.base.event.TrackerEvent
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.userpermission.GpsImpressionEvent
import com.melretec.sftracker.dvc.userpermission.OnBluetoothPermissionAction
import com.melretec.sftracker.dvc.userpermission.OnGpsPositionAction
import com.melretec.sftracker.dvc.userpermission.OnNotificationPermissionRequestResponse
import com.melretec.sftracker.dvc.userpermission.OnPrivacyPolicyAccept
import com.melretec.sftracker.dvc.userpermission.OnProfilationAccept
import com.melretec.sftracker.dvc.userpermission.OnProfilationDeny
import com.melretec.sftracker.dvc.userpermission.OnProfilationImpression
import com.melretec.sftracker.dvc.userpermission.OnUserGpsPermissionResponse
import com.melretec.sftracker.dvc.userpermission.PrivacyPolicyImprexEvent

abstract class LegacyUserPermissionEventDispatcher: EventProcessor {

    final override fun handleEvent(event: TrackerEvent) {
        // There is no else branch, so unmatched events are ignored. If an event matches several
        // types, only the first matching branch runs.
        when (event) {
            is OnBluetoothPermissionAction -> onConfirmation(event)
            is OnGpsPositionAction -> onTap(event)
            is GpsImpressionEvent -> onGpsImpression()
            is OnNotificationPermissionRequestResponse -> onSystemPush(event)
            is OnPrivacyPolicyAccept -> onPrivacyPolicyAccept(event)
            is PrivacyPolicyImprexEvent -> onPrivacyPolicyImprex(event)
            is OnProfilationAccept -> onProfilationAccept(event)
            is OnProfilationDeny -> onProfilationDeny(event)
            is OnProfilationImpression -> onOnetrustImpression(event)
            is OnUserGpsPermissionResponse -> onGenericEvent(event)
        }
    }

    abstract fun onConfirmation(event: OnBluetoothPermissionAction)
    abstract fun onTap(event: OnGpsPositionAction)
    abstract fun onGpsImpression()
    abstract fun onSystemPush(event: OnNotificationPermissionRequestResponse)
    abstract fun onPrivacyPolicyAccept(event: OnPrivacyPolicyAccept)
    abstract fun onPrivacyPolicyImprex(event: PrivacyPolicyImprexEvent)
    abstract fun onProfilationAccept(event: OnProfilationAccept)
    abstract fun onProfilationDeny(event: OnProfilationDeny)
    /**
     * Receives OnProfilationImpression events. The matching hook in
     * ExtendedUserPermissionEventDispatcher is onProfilationRequestImprex.
     */
    abstract fun onOnetrustImpression(event: OnProfilationImpression)
    abstract fun onGenericEvent(event: OnUserGpsPermissionResponse)
}
