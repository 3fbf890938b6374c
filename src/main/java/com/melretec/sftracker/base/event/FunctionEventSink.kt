/*
 * Adapts a plain function to EventBus: both publish methods end in the handler, and publish passes
 * null as the completion callback.
 */
package com.melretec.sftracker.base.event

import com.melretec.sftracker.base.adapter.AdapterCallback

class FunctionEventSink(
    private val handler: (Event2, ((AdapterCallback, Boolean) -> Unit)?) -> Unit
) : EventBus {
    override fun publish(event: Event2) {
        publishWith(event, null)
    }

    override fun publishWith(
        event: Event2,
        function: ((AdapterCallback, Boolean) -> Unit)?
    ) {
        handler(event, function)
    }
}
