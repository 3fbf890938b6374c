/*
 * Maps tracking events onto two login hooks, where a registration impression counts as the start
 * and a LoginEndEvent counts as the end.
 */
package com.melretec.sftracker.dvc.registration.processor

import com.melretec.sftracker.base.event.TrackingEvent
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.registration.LoginEndEvent
import com.melretec.sftracker.dvc.registration.RegistrationImpression

abstract class FacebookLoginLifecycleProcessor : EventProcessor {

    /**
     * The method is final, so subclasses only supply the hooks. Any other event type is ignored.
     */
    final override fun process(event: TrackingEvent) {
        when (event) {
            is LoginEndEvent -> onLoginEnd()
            is RegistrationImpression -> onLoginStart()
        }
    }

    abstract fun onLoginStart()

    abstract fun onLoginEnd()
}
