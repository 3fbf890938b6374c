/*
 * Declares RxJava calls that create, read and update a mobile user, each returning a Single that
 * emits one MobileUserDTO or an error. Create and update each have a plain form and a form that
 * sends a MobileUserIdentity with the request, and updates can also carry
 * MobileUserPreferredRetailers.
 */
package com.melretec.networking.service.mobileuser

import com.melretec.annotations.ProxyDao
import com.melretec.networking.service.mobileuser.request.MobileUserIdentity
import com.melretec.networking.service.mobileuser.request.MobileUserPreferredRetailers
import com.melretec.networking.service.mobileuser.request.MobileUserRequest
import com.melretec.networking.service.mobileuser.response.MobileUserDTO

import io.reactivex.Single

@ProxyDao
interface MobileUserServiceDao {
    fun createMobileUser(mobileUserRequest: MobileUserRequest): Single<MobileUserDTO>

    fun createMobileUserWithIdentity(
        mobileUserRequest: MobileUserRequest,
        mobileUserIdentity: MobileUserIdentity
    ): Single<MobileUserDTO>

    /**
     * Reads by muid alone and takes no MobileUserRequest.
     */
    fun getMobileUser(muid: String): Single<MobileUserDTO>

    fun updateMobileUser(
        muid: String,
        mobileUserRequest: MobileUserRequest
    ): Single<MobileUserDTO>

    fun updateMobileUserWithIdentity(
        muid: String,
        mobileUserRequest: MobileUserRequest,
        mobileUserIdentity: MobileUserIdentity
    ): Single<MobileUserDTO>

    /**
     * Only updates have a preferred-retailers form.
     */
    fun updateMobileUserWithPreferredRetailers(
        muid: String,
        mobileUserRequest: MobileUserRequest,
        mobileUserPreferredRetailers: MobileUserPreferredRetailers
    ): Single<MobileUserDTO>
}
