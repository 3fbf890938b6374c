package com.quarador.net

import com.quarador.jobs.StatusEvent
import kotlinx.coroutines.flow.FlowCollector

class TypeFilterCollector(val upstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values that are not StatusEvent, including null, are dropped without notice.
        if (value is StatusEvent) upstream.emit(value)
    }
}
