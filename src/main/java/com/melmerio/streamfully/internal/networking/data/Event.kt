/*
 * One tracked event, serialized by Gson under short JSON keys; @Keep stops shrinking from removing
 * or renaming it.
 */
package com.melmerio.streamfully.internal.networking.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Event(
        @SerializedName("et") var type: String,
        @SerializedName("ts") var timestamp: String,
        @SerializedName("ei") var identifier: String,
        @SerializedName("at") var attributes: Map<String, String>
)
