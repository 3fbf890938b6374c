/*
 * Lets a processor accept an optional completion callback; plain process forwards to processWith
 * with null, so implementers only write processWith.
 */
package com.melretec.sftracker.base.processor

import com.melretec.sftracker.base.adapter.AdapterCallback
import com.melretec.sftracker.base.event.Event2

interface FunctionProcessor : EventProcessor {
    fun processWith(event: Event2, function: ((AdapterCallback, Boolean) -> Unit)?)

    override fun process(event: Event2) {
        processWith(event, null)
    }
}
