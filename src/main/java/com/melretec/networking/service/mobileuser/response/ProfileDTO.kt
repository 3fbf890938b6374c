/*
 * Top-level profile payload that groups three lists: shared brands, shared categories and
 * searches, each element wrapping one inner record.
 */
package com.melretec.networking.service.mobileuser.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProfileDTO(
    @SerializedName("shared_brands")
    val sharedBrands: List<SharedBrandDTO> = emptyList(),

    @SerializedName("shared_categories")
    val sharedCategories: List<SharedCategoryDTO> = emptyList(),

    @SerializedName("searches")
    val searches: List<SearchDTO> = emptyList()
)
