/*
 * Models every view the retailer search can show as one sealed state, so a type check over it
 * covers loading, results, empty and error.
 */
package it.jalvatia.android.ui.splashsequantial.chooseretailers.ui.search

import it.jalvatia.android.ui.common.customviews.emptystate.EmptyState
import it.jalvatia.android.ui.splashsequantial.chooseretailers.domain.model.OnBoardingRetailer

sealed class SearchState {

    /**
     * Content keeps the query that produced its retailers.
     */
    data class Content(
        val header: Int,
        val query: String,
        val resources: List<OnBoardingRetailer>
    ) : SearchState()

    data object Loading : SearchState()

    /**
     * showButton is false unless set.
     */
    data class NoContent(
        val emptyState: EmptyState,
        val showButton: Boolean = false
    ) : SearchState()

    data class Error(
        val query: String
    ) : SearchState()
}
