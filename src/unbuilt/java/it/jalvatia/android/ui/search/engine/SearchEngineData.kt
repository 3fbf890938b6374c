/*
 * Pairs the untruncated retailer count with the rows to display.
 */
package it.jalvatia.android.ui.search.engine

import it.jalvatia.android.ui.search.repository.SearchListItem

data class SearchEngineData(
    val retailerSize: Int,
    val resources: List<SearchListItem>
)
