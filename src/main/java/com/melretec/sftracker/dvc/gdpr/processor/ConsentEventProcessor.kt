/*
 * Narrows the general event stream to consent events and forwards each one to onConsent; events of
 * any other type are ignored.
 */
package com.melretec.sftracker.dvc.gdpr.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.gdpr.ConsentEvent

abstract class ConsentEventProcessor: EventProcessor {
    final override fun process(event: Event) {
        when (event) {
            is ConsentEvent -> onConsent(event)
            else -> { }
        }
    }
    abstract fun onConsent(consent: ConsentEvent)
}
