/*
 * Hides the activity's discovery state each time true is emitted; false values do nothing.
 */
package it.jalvatia.android.ui.mainscreen

import kotlinx.coroutines.flow.FlowCollector

internal class HideDiscoveryCollector(private val activity: MainActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) activity.hideDiscoveryState()
    }
}
