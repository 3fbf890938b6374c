package com.melretec.networking.coroutines.service.addon.response

import com.google.gson.annotations.SerializedName
import com.melretec.networking.service.addon.response.Addon

/** One entry of an addons response, as the Rx endpoint reads it. */
data class AddonWrapper(@SerializedName("Addon") val data: Addon)
