/*
 * Adapts the fragment's InitResult flow to its callbacks. Success responses go to onInitResult,
 * and Error responses go to handleError with their throwable. Any other response type is ignored.
 * It runs on the collecting coroutine, which here is the fragment's lifecycleScope on the main
 * thread.
 */
package it.jalvatia.android.ui.splashsequantial.init

import it.jalvatia.android.ui.splashsequantial.init.InitViewModel.InitResult
import it.jalvatia.android.ui.splashsequantial.init.InitViewModel.Response.Error
import it.jalvatia.android.ui.splashsequantial.init.InitViewModel.Response.Success
import kotlinx.coroutines.flow.FlowCollector

internal class InitResultCollector //fragment tightly coupled with Collector since collector wraps the function onInitResult and handleError
    (private val fragment: InitFragment) : FlowCollector<InitResult> {

    // Needs no suspension itself; the work is dispatched synchronously for each value.
    override suspend fun emit(value: InitResult) {
        emitInitResult(value)
    }

    private fun emitInitResult(result: InitResult) { // move to viewmodel?
        if (result.response is Success) {
            fragment.onInitResult(result)
        } else if (result.response is Error) {
            fragment.handleError((result.response as Error).throwable)
        }
    }
}
