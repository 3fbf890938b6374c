/*
 * Carries one string from the JSON key id, defaulting to empty.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class RemoteSharedCategory(
        @SerializedName("id") val id: String = ""
)
