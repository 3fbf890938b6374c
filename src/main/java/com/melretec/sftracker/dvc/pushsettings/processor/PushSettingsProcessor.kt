/*
 * Routes push settings events to two hooks, impression and screen entry, and drops all other
 * events; the routing is final, so subclasses only implement the hooks.
 */
package com.melretec.sftracker.dvc.pushsettings.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.pushsettings.PushSettingsImpression
import com.melretec.sftracker.dvc.pushsettings.PushSettingsScreenEnter

abstract class PushSettingsProcessor : EventProcessor {

    final override fun dispatch(event: Event2) = when (event) {
        is PushSettingsImpression -> onImpression(event)
        is PushSettingsScreenEnter -> onScreenEnter()
        else -> {}
    }
    abstract fun onImpression(impression: PushSettingsImpression)
    /**
     * Receives no event, so nothing from a PushSettingsScreenEnter reaches subclasses.
     */
    abstract fun onScreenEnter()
}
