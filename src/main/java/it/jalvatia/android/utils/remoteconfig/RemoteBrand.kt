/*
 * Wraps the string under the JSON key id, which is an empty string when absent.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class RemoteBrand (
        @SerializedName("id") val id: String = ""
)
