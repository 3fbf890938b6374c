/*
 * Forwards only Action values to the downstream collector; any other value, including null, is
 * dropped without error.
 */
package com.quarador.net

import com.quarador.util.Action
import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector2(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is Action) {
            downstream.emit(value)
        }
    }
}
