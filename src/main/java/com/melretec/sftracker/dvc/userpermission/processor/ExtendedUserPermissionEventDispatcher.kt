/*
 * Routes permission and consent tracker events to one abstract hook per event type. Besides GPS,
 * notification, privacy-policy and profilation events, it also covers Bluetooth impressions, an
 * empty impression, and profilation opt-in and opt-out. handleEvent is the only entry point and is
 * final, so a subclass decides what each hook reports but cannot change which hook an event
 * reaches. Events of any other type pass through without effect.
 */
package com.melretec.sftracker.dvc.userpermission.processor

import com.melretec.sftracker.base.event.TrackerEvent
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.userpermission.EmptyImprexEvent
import com.melretec.sftracker.dvc.userpermission.GpsImpressionEvent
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
import com.melretec.sftracker.dvc.userpermission.OptInImprexEvent
import com.melretec.sftracker.dvc.userpermission.OptOutImprexEvent
import com.melretec.sftracker.dvc.userpermission.PrivacyPolicyImprexEvent

abstract class ExtendedUserPermissionEventDispatcher : EventProcessor {

    /**
     * Routing is fixed for all subclasses. The checks run top to bottom and the first matching
     * type wins, so reordering branches changes the result for any event that matches more than
     * one type.
     */
    final override fun handleEvent(event: TrackerEvent) {
        // The when is a statement with no else branch, so an event outside the sixteen listed
        // types is ignored silently rather than raising an error.
        when (event) {
            is OnBluetoothPermissionAction -> onConfirmation(event)
            is OnBluetoothPermissionImpression -> onImprex(event)
            is OnGpsPositionAction -> onTap(event)
            is GpsImpressionEvent -> onGpsImpression()
            is EmptyImprexEvent -> onEmptyImprex()
            is OnNotificationPermissionRequestResponse -> onSystemPush(event)
            is OnPrivacyPolicyAccept -> onPrivacyPolicyAccept(event)
            is PrivacyPolicyImprexEvent -> onPrivacyPolicyImprex(event)
            is OnProfilationAccept -> onProfilationAccept(event)
            is OnProfilationDeny -> onProfilationDeny(event)
            is OnProfilationImpression -> onProfilationRequestImprex(event)
            is OnProfilationOptIn -> onProfilationOptIn(event)
            is OptInImprexEvent -> onOptInImprex()
            is OnProfilationOptOut -> onProfilationOptOut(event)
            is OptOutImprexEvent -> onOptOutImprex()
            is OnUserGpsPermissionResponse -> onGenericEvent(event)
        }
    }

    /**
     * Each handleEvent call runs at most one of these hooks. onGpsImpression, onEmptyImprex,
     * onOptInImprex and onOptOutImprex take no argument, so their implementations cannot read the
     * event.
     */
    abstract fun onConfirmation(event: OnBluetoothPermissionAction)

    abstract fun onImprex(event: OnBluetoothPermissionImpression)
    abstract fun onTap(event: OnGpsPositionAction)
    abstract fun onGpsImpression()
    abstract fun onEmptyImprex()
    abstract fun onSystemPush(event: OnNotificationPermissionRequestResponse)
    abstract fun onPrivacyPolicyAccept(event: OnPrivacyPolicyAccept)
    abstract fun onPrivacyPolicyImprex(event: PrivacyPolicyImprexEvent)
    abstract fun onProfilationAccept(event: OnProfilationAccept)
    abstract fun onProfilationDeny(event: OnProfilationDeny)
    abstract fun onProfilationRequestImprex(event: OnProfilationImpression)
    abstract fun onProfilationOptIn(event: OnProfilationOptIn)
    abstract fun onOptInImprex()
    abstract fun onProfilationOptOut(event: OnProfilationOptOut)
    abstract fun onOptOutImprex()
    /**
     * Receives OnUserGpsPermissionResponse events, the last type checked in handleEvent.
     */
    abstract fun onGenericEvent(event: OnUserGpsPermissionResponse)
}
