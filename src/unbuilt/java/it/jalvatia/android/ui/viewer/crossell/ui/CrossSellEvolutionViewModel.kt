/*
 * Exposes a visibility state for the view. show publishes the configured enabled flag, at most
 * once after it completes. hide publishes false only while the view is visible. The view model
 * also gives a per-item scale from maxItems and delegates title formatting.
 */
package it.jalvatia.android.ui.viewer.crossell.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.jalvatia.android.ui.viewer.crossell.model.CrossSellSettings
import it.jalvatia.android.utils.endpoint.domain.EndpointClient
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class CrossSellEvolutionViewModel(
    private val config: CrossSellSettings,
    private val titleFormatter: EndpointClient
) : ViewModel() {

    private val visibleState = MutableStateFlow(false)
    val visible = visibleState.asStateFlow()

    /**
     * With maxItems 4 the scale is 0.25, and with maxItems 0 it is Infinity.
     */
    val itemScale get() = 1 / config.maxItems.toFloat()

    private var shown = false

    fun formatTitle(flyer: Flyer) = titleFormatter.formatTitle(flyer)

    @Synchronized
    fun show() {
        if (shown) return
        viewModelScope.launch {
            visibleState.emit(config.isEnabled)
            shown = true
        }
    }

    fun hide() {
        // Hiding while already hidden launches nothing.
        if (!visible.value) return
        viewModelScope.launch {
            visibleState.emit(false)
        }
    }
}
