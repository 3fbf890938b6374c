package com.melretec.networking.service.storehour.response

import com.google.gson.annotations.SerializedName

/** One entry of a store hours response. */
data class StoreHourWrapper(@SerializedName("StoreHour") val data: StoreHourDTO)
