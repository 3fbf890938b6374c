package com.melretec.networking.service.mobileuser

import com.melretec.core.Country
import com.melretec.networking.service.mobileuser.response.MobileUserDTO

/** The app's side of the mobile user: what to send and what to do with a new user. */
interface MobileUserHandler {
    fun getMobileUserRequestObject(): com.melretec.networking.service.mobileuser.request.MobileUserRequest

    fun onNewMobileUser(country: Country, mobileUserDTO: MobileUserDTO)
}
