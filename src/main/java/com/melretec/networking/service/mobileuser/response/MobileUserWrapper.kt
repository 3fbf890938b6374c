package com.melretec.networking.service.mobileuser.response

import com.google.gson.annotations.SerializedName

/** One entry of a mobile_users response. */
data class MobileUserWrapper(@SerializedName("MobileUser") val mobileUser: MobileUserDTO)
