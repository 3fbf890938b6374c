/*
 * Wraps one MobileUsersSearchDTO found under the "MobileUsersSearch" key of each
 * ProfileDTO.searches entry.
 */
package com.melretec.networking.service.mobileuser.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SearchDTO(
    @SerializedName("MobileUsersSearch")
    val mobileUsersSearch: MobileUsersSearchDTO
)
