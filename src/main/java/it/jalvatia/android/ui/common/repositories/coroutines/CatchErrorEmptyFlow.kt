/*
 * Catch-style error handler that takes the flow collector and the error and emits nothing, so the
 * failure ends the flow without further values.
 */
package it.jalvatia.android.ui.common.repositories.coroutines

import it.jalvatia.android.data.model.Addon
import it.jalvatia.android.data.model.interfaces.IGenericResource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow

private class CatchErrorEmptyFlow {
    suspend operator fun invoke(collector: FlowCollector<Pair<Addon, List<IGenericResource>>>, e: Throwable){
        emptyFlow<Pair<Addon, List<IGenericResource>>>()
    }
}
