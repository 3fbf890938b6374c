/*
 * Holds a user's shared brands, shared categories and saved searches, each an empty list by
 * default.
 */
package it.jalvatia.android.data.model.mobileuserprofile

data class MobileUserProfile(
        val sharedBrands: List<SavedSearchesMobileUserResponse> = listOf(),
        val sharedCategories: List<SavedSearchesMobileUserResponse> = listOf(),
        val searches: List<SavedSearchesMobileUserResponse> = listOf()
)
