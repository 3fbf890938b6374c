/*
 * Funnels refresh requests from any view into one shared flow. Collectors of debouncedSignal
 * receive one event only after 500 ms pass without a new request.
 */
package it.jalvatia.android.ui.viewer.crossell.crossellevolution

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

object CrossSellEvolutionSignals {
    private val refreshSignal = MutableSharedFlow<Unit>()
    val debouncedSignal: Flow<Unit> = refreshSignal.asSharedFlow().debounce(500)

    fun View.triggerRefresh() {
        // A view without a lifecycle owner in its tree drops the request.
        val lifecycleOwner = this.findViewTreeLifecycleOwner() ?: return
        lifecycleOwner.lifecycleScope.launch {
            // The flow has no replay or buffer, so emissions made while nothing is collecting are
            // lost.
            refreshSignal.emit(Unit)
        }
    }
}
