/*
 * Wraps one MobileUsersSharedCategoryDTO found under the "MobileUsersSharedCategory" key of each
 * ProfileDTO.sharedCategories entry.
 */
package com.melretec.networking.service.mobileuser.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SharedCategoryDTO(
    @SerializedName("MobileUsersSharedCategory")
    val mobileUsersSharedCategory: MobileUsersSharedCategoryDTO
)
