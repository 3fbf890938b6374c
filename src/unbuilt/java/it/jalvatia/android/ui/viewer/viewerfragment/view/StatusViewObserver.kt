/*
 * Collects the view model's status flow into a new StatusViewCollector whenever the view lifecycle
 * reaches the given state, and cancels collection when it drops below.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

internal fun ViewerFragment.observerStatusView(state: Lifecycle.State) {
    lifecycleScope.launch {
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            viewModel.statusViewFlow
                .collect(StatusViewCollector(this@observerStatusView))
        }
    }
}
