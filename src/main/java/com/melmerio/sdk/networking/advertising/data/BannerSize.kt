/*
 * Banner width and height, serialized under the keys "width" and "height".
 */
package com.melmerio.sdk.networking.advertising.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class BannerSize(
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int
)
