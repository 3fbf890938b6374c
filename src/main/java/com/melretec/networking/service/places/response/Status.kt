/*
 * Lists the status values that a places response can carry.
 */
package com.melretec.networking.service.places.response

import com.google.gson.annotations.SerializedName

enum class Status {

    @SerializedName("OK")
    OK,

    /**
     * The JSON value ZERO_RESULTS maps to this singular constant.
     */
    @SerializedName("ZERO_RESULTS")
    ZERO_RESULT,

    UNKNOWN
}
