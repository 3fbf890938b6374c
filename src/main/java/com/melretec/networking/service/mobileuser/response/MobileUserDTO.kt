/*
 * Holds one mobile user record read from JSON by Gson, with the JSON field id stored in muid and
 * an optional creation date and profile.
 */
package com.melretec.networking.service.mobileuser.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Keep stops code shrinking from removing or renaming this class and its fields, so the
 * SerializedName mappings still match the JSON.
 */
@Keep
data class MobileUserDTO(
    @SerializedName("id")
    val muid: String,
    @SerializedName("preferences")
    val preferences: Int,
    @SerializedName("created")
    val created: Date? = null,
    @SerializedName("profile")
    val profile: ProfileDTO? = null
)
