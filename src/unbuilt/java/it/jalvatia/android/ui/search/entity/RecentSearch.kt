/*
 * Immutable value for one recent search, with a nullable slug and compared by value.
 */
package it.jalvatia.android.ui.search.entity

data class RecentSearch(
        val label: String,
        val recentSearchId: Int,
        val slug: String?,
        val recentSearchType: RecentSearchType,
        val countryCode: String
)
