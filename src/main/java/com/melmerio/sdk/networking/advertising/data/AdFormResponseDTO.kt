/*
 * Gson model of the ad form response's top level, which holds only the adServing object.
 */
package com.melmerio.sdk.networking.advertising.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class AdFormResponseDTO(
    @SerializedName("adServing")
    val adServing: AdServing
)
