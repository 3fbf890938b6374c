/*
 * Routes login errors, registration impressions and completed logins to three abstract hooks. The
 * impression and the done event are passed on so subclasses can read their data.
 */
package com.melretec.sftracker.dvc.registration.processor

import com.melretec.sftracker.base.event.TrackingEvent
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.registration.LoginDoneEvent
import com.melretec.sftracker.dvc.registration.LoginErrorEvent
import com.melretec.sftracker.dvc.registration.RegistrationImpression

abstract class RegistrationFlowProcessor : EventProcessor {

    /**
     * The first matching branch wins. Events of any other type are ignored, and the method is
     * final so subclasses only supply the hooks.
     */
    final override fun process(event: TrackingEvent) {
        when (event) {
            is LoginErrorEvent -> onLoginError()
            is RegistrationImpression -> onLoginShown(event)
            is LoginDoneEvent -> onLoginDone(event)
        }
    }

    abstract fun onLoginError()

    abstract fun onLoginShown(impression: RegistrationImpression)

    abstract fun onLoginDone(event: LoginDoneEvent)
}
