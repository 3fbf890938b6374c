/*
 * Holds the tagging switch, read from the JSON field "enabled" and false by default.
 */
package it.jalvatia.android.handler.tagging

import com.google.gson.annotations.SerializedName

data class TaggingRemoteConfigData(
    @SerializedName("enabled")
    val isEnabled: Boolean = false
)
