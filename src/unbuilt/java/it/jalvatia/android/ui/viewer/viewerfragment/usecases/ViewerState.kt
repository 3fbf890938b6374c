/*
 * Sealed set of viewer screen states: loaded content, an expired flyer, no connection, or an
 * error. Content carries the full viewer data, its page list and a loaded flag. The expired states
 * carry a category or a retailer, and the two data objects have fixed toString text.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.usecases

import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerFullData
import it.jalvatia.android.ui.viewer.viewerfragment.data.ViewerPageData

sealed class ViewerState {
    data class Content(
        val viewerFullData: ViewerFullData,
        val pages: List<ViewerPageData>,
        val viewerHasBeenLoaded: Boolean,
    ) : ViewerState()

    /**
     * The expired state carries a Category.
     */
    data class ExpiredFlyer(
        val category: Category,
    ) : ViewerState()

    /**
     * This expired variant carries a Retailer instead of a Category.
     */
    data class ExpiredFlyerFromPush(
        val retailer: Retailer,
    ) : ViewerState()

    data object NoConnection : ViewerState() {
        override fun toString(): String {
            return "NoConnection"
        }
    }

    data object Error : ViewerState() {
        override fun toString(): String {
            return "Error"
        }
    }
}
