/*
 * Passes only user privacy choice events, with their optional completion function, to a subclass
 * hook.
 */
package com.melretec.sftracker.dvc.gdpr.processor

import com.melretec.sftracker.base.adapter.AdapterCallback
import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.FunctionProcessor
import com.melretec.sftracker.dvc.gdpr.UserPrivacyChoiceEvent

abstract class AdapterCallbackProcessor : FunctionProcessor {
    /**
     * Declared final so subclasses cannot bypass the type check and always receive a
     * UserPrivacyChoiceEvent.
     */
    final override fun processWith(
        event: Event,
        function: ((AdapterCallback, Boolean) -> Unit)?
    ) {
        // Any other event type is dropped here and the callback is never invoked for it.
        when(event) {
            is UserPrivacyChoiceEvent -> {
                handleCallback(event, function)
            }
            else -> { }
        }
    }
    abstract fun handleCallback(event: UserPrivacyChoiceEvent, callback: ((AdapterCallback, Boolean) -> Unit)?)
}
