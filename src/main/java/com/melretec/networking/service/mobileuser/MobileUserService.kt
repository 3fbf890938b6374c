package com.melretec.networking.service.mobileuser

import com.melretec.networking.service.mobileuser.request.MobileUserProfileDTO
import com.melretec.networking.service.mobileuser.request.MobileUserRequest
import com.melretec.networking.service.mobileuser.response.MobileUserDTO

/** The mobile user of the current country (newest generation): register, update (with its profile), read by muid. */
interface MobileUserService {
    suspend fun createMobileUser(request: MobileUserRequest): Result<MobileUserDTO>

    suspend fun updateMobileUser(muid: String, request: MobileUserRequest): Result<MobileUserDTO>

    suspend fun updateMobileUserProfile(muid: String, request: MobileUserRequest, profile: MobileUserProfileDTO): Result<MobileUserDTO>

    suspend fun getMobileUser(muid: String): Result<MobileUserDTO>
}
