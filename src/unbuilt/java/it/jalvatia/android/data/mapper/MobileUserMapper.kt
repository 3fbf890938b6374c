/*
 * Maps mobile-user DTOs to MobileUser models and converts an optional profile into three
 * saved-search lists. Each list entry keeps its savedSearchId and turns the textual hasNews into a
 * value through parseIntOr with fallback 0, followed by fromInt.
 */
package it.jalvatia.android.data.mapper

import com.melretec.networking.service.mobileuser.response.MobileUserDTO
import com.melretec.networking.service.mobileuser.response.ProfileDTO
import com.melretec.sftracker.dvc.utils.ext.fromInt
import it.jalvatia.android.data.model.MobileUser
import it.jalvatia.android.data.model.mobileuserprofile.MobileUserProfile
import it.jalvatia.android.data.model.mobileuserprofile.SavedSearchesMobileUserResponse
import it.jalvatia.android.utils.ext.parseIntOr

/**
 * A null profile leaves profile null.
 */
internal fun toMobileUser(item: MobileUserDTO): MobileUser =
    MobileUser(
        id = item.muid,
        preferences = item.preferences,
        created = item.created,
        profile = item.profile?.let { toMobileUserProfile(it) }
    )

internal fun toMobileUserProfile(item: ProfileDTO) = with(item) {
    // The lists are passed positionally in the order shared brands, shared categories, searches,
    // so reordering them assigns them to different parameters.
    MobileUserProfile(
        sharedBrands.map {
            // The Pair is destructured only to give the two nested fields short names.
            val (savedSearchId, hasNews) =
                it.mobileUsersSharedBrand.savedSearchId to it.mobileUsersSharedBrand.hasNews
            SavedSearchesMobileUserResponse(
                savedSearchId = savedSearchId,
                hasNews = hasNews
                    .parseIntOr(0)
                    .fromInt()
            )
        },
        sharedCategories.map {
            // Same conversion as for shared brands, read from the category wrapper.
            val (savedSearchId, hasNews) =
                it.mobileUsersSharedCategory.savedSearchId to it.mobileUsersSharedCategory.hasNews
            SavedSearchesMobileUserResponse(
                savedSearchId = savedSearchId,
                hasNews = hasNews
                    .parseIntOr(0)
                    .fromInt()
            )
        },
        searches.map {
            // Same conversion, read from the search wrapper.
            val (savedSearchId, hasNews) =
                it.mobileUsersSearch.savedSearchId to it.mobileUsersSearch.hasNews
            SavedSearchesMobileUserResponse(
                savedSearchId = savedSearchId,
                hasNews = hasNews
                    .parseIntOr(0)
                    .fromInt()
            )
        }
    )
}
