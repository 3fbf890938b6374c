/*
 * Dispatches preference events to typed handlers: process takes any Event2, and subclasses
 * implement onCtaEvent for PreferenceCta and onInfoEvent for PreferenceImpression.
 */
package com.melretec.sftracker.dvc.preferences.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.preferences.PreferenceCta
import com.melretec.sftracker.dvc.preferences.PreferenceImpression

abstract class PreferencesEventProcessor : EventProcessor {
    final override fun process(event: Event2) {
        // Any other Event2 type matches no branch and is silently ignored.
        when (event) {
            is PreferenceCta -> onCtaEvent(event)
            is PreferenceImpression -> onInfoEvent(event)
        }
    }

    abstract fun onCtaEvent(event: PreferenceCta)
    abstract fun onInfoEvent(event: PreferenceImpression)
}
