/*
 * Has the same shape as a flow catch action: it receives the collector and the throwable, emits no
 * value and rethrows nothing, so the error is swallowed.
 */
package it.jalvatia.android.ui.common.repositories.coroutines

import it.jalvatia.android.data.model.Addon
import it.jalvatia.android.data.model.interfaces.IGenericResource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow

private class IgnoreErrorEmptyFlow {
    suspend operator fun invoke(collector: FlowCollector<Pair<Addon, List<IGenericResource>>>, e: Throwable){ emptyFlow<Pair<Addon, List<IGenericResource>>>() }
}
