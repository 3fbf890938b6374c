/*
 * Treats every collected string as a new query and ignores the value itself. The same
 * SessionIdentifier is assigned as both session and tracking id, then a CLEAR_SEARCH action is
 * sent.
 */
package it.jalvatia.android.ui.search.fragments.productsresults.viewmodel

import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifier
import it.jalvatia.android.ui.search.activity.SearchAction
import kotlinx.coroutines.flow.FlowCollector

// Resets the session identifiers and clears the search for each collected value
internal class SearchQueryCollector(
    private val model: SearchProductsResultsViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        resetQuery(value)
    }

    suspend fun resetQuery(query: String) {
        val sessionId = SessionIdentifier
        model.setSessionId(sessionId)
        model.setTrackingId(sessionId)
        // Sending on the channel may suspend until the action is accepted, which delays the return
        // of emit.
        model.searchActionChannel().send(SearchAction.CLEAR_SEARCH)
    }
}
