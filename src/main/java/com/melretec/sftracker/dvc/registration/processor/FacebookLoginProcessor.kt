/*
 * Maps tracking events onto two hooks: a registration impression counts as the login being shown,
 * and a LoginDoneEvent counts as the login being done.
 */
package com.melretec.sftracker.dvc.registration.processor

import com.melretec.sftracker.base.event.TrackingEvent
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.registration.LoginDoneEvent
import com.melretec.sftracker.dvc.registration.RegistrationImpression

abstract class FacebookLoginProcessor : EventProcessor {

    /**
     * The method is final, so subclasses cannot change the dispatch. Events of other types fall
     * through and are ignored.
     */
    final override fun process(event: TrackingEvent) {
        when (event) {
            is LoginDoneEvent -> onLoginDone(event)
            is RegistrationImpression -> onLoginShown()
        }
    }

    abstract fun onLoginShown()

    abstract fun onLoginDone(event: LoginDoneEvent)
}
