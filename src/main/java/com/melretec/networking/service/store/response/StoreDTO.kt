package com.melretec.networking.service.store.response

import com.google.gson.annotations.SerializedName

/** A store of a retailer as the backend sends it. */
data class StoreDTO(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("retailer_id") val retailerId: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("description") val description: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("longitude") val longitude: Double? = null,
    @SerializedName("distance") val distance: Double? = null,
    @SerializedName("region") val region: String? = null,
)

/** The store as the newest services and the app's mappers name it; the same thing as [StoreDTO]. */
typealias StoreResponse = StoreDTO

/** One entry of a store list response. */
data class StoreWrapper(@SerializedName("Store") val data: StoreDTO)
