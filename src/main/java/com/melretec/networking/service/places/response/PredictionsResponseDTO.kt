/*
 * Pairs the list of prediction entries with the response status, which fulfils ApiResponseDTO by
 * overriding status.
 */
package com.melretec.networking.service.places.response

import com.google.gson.annotations.SerializedName

data class PredictionsResponseDTO(

	@field:SerializedName("predictions")
	val predictions: List<PredictionsItemDTO> = emptyList(),

	@field:SerializedName("status")
	override val status: Status = Status.UNKNOWN,
) : ApiResponseDTO
