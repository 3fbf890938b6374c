package com.melretec.networkingcore.dto

import com.google.gson.annotations.SerializedName

/**
 * Data class used for standardized deserialization of network responses.
 * @param metadata Optional metadata wrapping the remote data with additional information on the result.
 * @param data The data transferred through a network request.
 */
data class DCNetworkResponse<T>(
    @SerializedName("metadata")val metadata : Metadata?=null,
    @SerializedName("data") val data: List<T> = listOf()
)
