/*
 * Holds one store-hours record that Gson fills from the JSON keys store_id, dow, open and close;
 * any key missing from the JSON keeps its default value.
 */
package com.melretec.networking.service.storehour.response

import com.google.gson.annotations.SerializedName

data class StoreHourDTO(
    @SerializedName("store_id")
    val storeId: Int = 0,
    @SerializedName("dow")
    val dow: Int = 0,
    @SerializedName("open")
    val open: String? = null,
    @SerializedName("close")
    val close: Int = 0
)
