/*
 * Carries one preferred retailer as the profile JSON body sends it.
 */
package com.melretec.networking.service.mobileuser.request.profile

import com.google.gson.annotations.SerializedName

data class MobileUserPreferredRetailerDTO(
    @SerializedName("retailer_id") val retailerId: String,
    @SerializedName("pushable") val pushable: Boolean,
)
