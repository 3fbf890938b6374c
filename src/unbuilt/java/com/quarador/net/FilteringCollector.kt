/*
 * Forwards only StatusEvent values to the wrapped collector; every other value, null included, is
 * dropped.
 */
package com.quarador.net

import com.quarador.jobs.StatusEvent
import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is StatusEvent) collector.emit(value)
    }
}
