/*
 * Remote ghostover settings read from JSON; built without arguments, it is disabled with no tags.
 */
package com.melretec.ads.ghostover.remoteconfig

import com.google.gson.annotations.SerializedName

data class GhostOverConfigData (
    @SerializedName("ghostover_enabled")
    val ghostoverEnabled: Boolean = false,

    @SerializedName("ghostover_tags")
    val tags: List<String>? = null
)
