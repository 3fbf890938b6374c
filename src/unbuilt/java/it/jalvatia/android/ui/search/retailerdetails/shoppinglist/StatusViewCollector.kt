/*
 * Renders each status emitted by the view model onto the fragment's views. Loading, Error and
 * EmptyState are matched by equality, and Content is matched by type because it carries resources.
 * Each branch makes exactly one of the loading view, the recycler and the empty-state view visible
 * and hides the other two. Error also shows a toast, and Content pushes its resources to the
 * adapter before revealing the list.
 */
package it.jalvatia.android.ui.search.retailerdetails.shoppinglist

import android.view.View

import kotlinx.coroutines.flow.FlowCollector

internal class StatusViewCollector(
    private val fragment: ShoppingListByRetailerFragment
): FlowCollector<ShoppingListByRetailerViewModel.StatusView> {

    override suspend fun emit(value: ShoppingListByRetailerViewModel.StatusView) {
        renderStatus(value)
    }

    private suspend fun renderStatus(statusView: ShoppingListByRetailerViewModel.StatusView) {
        // A status that matches no branch leaves all visibility unchanged.
        if (statusView == ShoppingListByRetailerViewModel.StatusView.Loading) {
            fragment.getLoadingView().visibility = View.VISIBLE
            fragment.getRecyclerView().visibility = View.GONE
            fragment.getEmptyStateView().visibility = View.GONE
        } else if (statusView == ShoppingListByRetailerViewModel.StatusView.Error) {
            fragment.getLoadingView().visibility = View.GONE
            fragment.getRecyclerView().visibility = View.GONE
            // Error reuses the no-content empty-state view set up by the fragment.
            fragment.getEmptyStateView().visibility = View.VISIBLE
            fragment.showErrorToast()
        } else if (statusView is ShoppingListByRetailerViewModel.StatusView.Content) {
            // The adapter is updated before the recycler is made visible, so the list first
            // appears with the new items.
            fragment.getAdapter().updateData(statusView.resources)
            fragment.getLoadingView().visibility = View.GONE
            fragment.getEmptyStateView().visibility = View.GONE
            fragment.getRecyclerView().visibility = View.VISIBLE
        } else if (statusView == ShoppingListByRetailerViewModel.StatusView.EmptyState) {
            fragment.getLoadingView().visibility = View.GONE
            fragment.getRecyclerView().visibility = View.GONE
            fragment.getEmptyStateView().visibility = View.VISIBLE
        }
    }

}
