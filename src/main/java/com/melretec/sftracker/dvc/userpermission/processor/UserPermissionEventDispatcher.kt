/*
 * Dispatches the same ten event types as LegacyUserPermissionEventDispatcher, in the same order
 * and to the same hook names. It is the base of UserPermissionTracker, which reports to an
 * AnalyticsProvider. handleEvent is final and calls exactly one hook for a matching event. Events
 * of other types, including Bluetooth impressions and profilation opt-in or opt-out, fall through
 * unhandled.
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

abstract class UserPermissionEventDispatcher: EventProcessor {

    final override fun handleEvent(event: TrackerEvent) {
        // Only the first matching branch runs, so branch order decides the hook when an event
        // matches more than one type.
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
    /**
     * The hook takes no argument, so implementations cannot read any field of the
     * GpsImpressionEvent.
     */
    abstract fun onGpsImpression()
    abstract fun onSystemPush(event: OnNotificationPermissionRequestResponse)
    abstract fun onPrivacyPolicyAccept(event: OnPrivacyPolicyAccept)
    abstract fun onPrivacyPolicyImprex(event: PrivacyPolicyImprexEvent)
    abstract fun onProfilationAccept(event: OnProfilationAccept)
    abstract fun onProfilationDeny(event: OnProfilationDeny)
    abstract fun onOnetrustImpression(event: OnProfilationImpression)
    /**
     * Receives OnUserGpsPermissionResponse events.
     */
    abstract fun onGenericEvent(event: OnUserGpsPermissionResponse)
}
