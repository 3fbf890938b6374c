/*
 * Base for processors that react only to AddRetailerEvent.
 */
package com.melretec.sftracker.dvc.preferredretailers.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.preferredretailers.AddRetailerEvent

abstract class AddRetailerProcessor : EventProcessor {

    /**
     * Final, so every subclass keeps this filter; events of other types are dropped without a
     * call.
     */
    final override fun process(event: Event2) {
        if (event is AddRetailerEvent) {
            onAddRetailer(event)
        }
    }

    abstract fun onAddRetailer(event: AddRetailerEvent)
}
