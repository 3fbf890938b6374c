/*
 * Holds one prediction entry from a places JSON response; Gson maps each nullable field from its
 * JSON key, such as place_id to placeId.
 */
package com.melretec.networking.service.places.response

import com.google.gson.annotations.SerializedName

data class PredictionsItemDTO(

    @field:SerializedName("types")
    val types: List<String>? = null,

    @field:SerializedName("description")
    val description: String? = null,

    @field:SerializedName("place_id")
    val placeId: String? = null
)
