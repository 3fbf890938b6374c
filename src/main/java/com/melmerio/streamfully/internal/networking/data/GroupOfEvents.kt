/*
 * A versioned batch of Event objects plus a string header map, serialized by Gson under keys v, h
 * and e.
 */
package com.melmerio.streamfully.internal.networking.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GroupOfEvents(
        @SerializedName("v") var version: String,
        @SerializedName("h") var header: Map<String, String>,
        @SerializedName("e") var events: List<Event>
)
