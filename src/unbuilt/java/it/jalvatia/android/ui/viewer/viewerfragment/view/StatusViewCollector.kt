/*
 * Turns each StatusView emitted to it into a change on the viewer fragment. emit hands every value
 * to handleStatusView, which runs one branch per status. Depending on the status, a branch toggles
 * the loading and main layouts, asks emptyStateHelper for an error, connection or expired screen,
 * or calls a fragment method to refresh, load, show discovery or show the next offer. Values are
 * handled one at a time, because emit returns only after its branch finishes.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.view

import android.view.View
import it.jalvatia.android.ui.viewer.viewerfragment.viewmodel.StatusView
import kotlinx.coroutines.flow.FlowCollector

internal class StatusViewCollector<T : ViewerFragment>(private val fragment: T) :
    FlowCollector<StatusView> {

    private suspend fun handleStatusView(view: StatusView) {
        when (view) {
            StatusView.Loading -> {
                with(fragment) {
                    mainLayout.visibility = View.GONE
                    loadingLayout.visibility = View.VISIBLE
                }
            }
            StatusView.GenericEmptyState -> {
                with(fragment) {
                    emptyStateHelper.showErrorEmptyState()
                }
            }
            StatusView.NoConnectionEmptyState -> {
                with(fragment) {
                    emptyStateHelper.showConnectionEmptyState()
                }
            }
            is StatusView.ShowViewer -> {
                fragment.refreshViewerContent()
            }
            is StatusView.LoaderViewer -> {
                fragment.showLoaderViewer(view)
            }
            is StatusView.ExpiredFlyerFromPush -> {
                with(fragment) {
                    emptyStateHelper.showExpiredEmptyStateFromPush(view.category)
                }
            }
            is StatusView.ExpiredFlyer -> {
                with(fragment) {
                    emptyStateHelper.showExpiredEmptyState(view.category)
                }
            }
            is StatusView.ShowDiscovery -> {
                with(fragment) {
                    fragment.showDiscoveryLayout()
                }
            }
            is StatusView.ShowNextOffer -> {
                fragment.showNextOffer(view.flyer, view.retailerName)
            }
        }
    }

    override suspend fun emit(value: StatusView) {
        handleStatusView(value)
    }

}
