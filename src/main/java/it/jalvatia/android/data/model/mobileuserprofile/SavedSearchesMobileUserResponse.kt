/*
 * Pairs a saved search id with a news flag that defaults to false.
 */
package it.jalvatia.android.data.model.mobileuserprofile

data class SavedSearchesMobileUserResponse(
        val savedSearchId: String,
        val hasNews: Boolean = false
)
