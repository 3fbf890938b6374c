package com.melretec.networking.service.mobileuser

import com.melretec.networking.service.mobileuser.request.MobileUserRequest
import com.melretec.networking.service.mobileuser.response.MobileUserDTO

/** The mobile user of the current country (newest generation): register, update, read by muid. */
interface MobileUserService {
    suspend fun createMobileUser(request: MobileUserRequest): Result<MobileUserDTO>

    suspend fun updateMobileUser(muid: String, request: MobileUserRequest): Result<MobileUserDTO>

    suspend fun getMobileUser(muid: String): Result<MobileUserDTO>
}
