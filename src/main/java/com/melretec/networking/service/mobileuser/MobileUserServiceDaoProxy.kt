/*
 * Forwards every MobileUserServiceDao call unchanged to the wrapped `dao` and returns that
 * delegate's Single as is, adding no logic, caching or error handling. Because `dao` is a public
 * var, assigning a new delegate redirects all later calls, while Singles already handed out still
 * come from the old one.
 */
package com.melretec.networking.service.mobileuser

import com.melretec.networking.service.mobileuser.request.MobileUserIdentity
import com.melretec.networking.service.mobileuser.request.MobileUserPreferredRetailers
import com.melretec.networking.service.mobileuser.request.MobileUserRequest
import com.melretec.networking.service.mobileuser.response.MobileUserDTO

import io.reactivex.Single

/**
 * Implements the same interface it wraps, so it can stand wherever a MobileUserServiceDao is
 * expected.
 */
class MobileUserServiceDaoProxy(var dao: MobileUserServiceDao) :
    MobileUserServiceDao {

    /**
     * Reads `dao` at call time, not at construction, so a swapped delegate takes effect here.
     */
    override fun createMobileUser(mobileUserRequest: MobileUserRequest): Single<MobileUserDTO> {
        return this.dao.createMobileUser(mobileUserRequest)
    }

    override fun createMobileUserWithIdentity(mobileUserRequest: MobileUserRequest,
                                              mobileUserIdentity: MobileUserIdentity
    ): Single<MobileUserDTO> {
        return this.dao.createMobileUserWithIdentity(mobileUserRequest, mobileUserIdentity)
    }



    override fun getMobileUser(muid: String): Single<MobileUserDTO> {
        return this.dao.getMobileUser(muid)
    }

    override fun updateMobileUser(
        muid: String,
        mobileUserRequest: MobileUserRequest
    ): Single<MobileUserDTO> {
        return this.dao.updateMobileUser(muid, mobileUserRequest)
    }

    override fun updateMobileUserWithIdentity(
        muid: String,
        mobileUserRequest: MobileUserRequest,
        mobileUserIdentity: MobileUserIdentity,
    ): Single<MobileUserDTO> {
        return this.dao.updateMobileUserWithIdentity(muid, mobileUserRequest, mobileUserIdentity)
    }

    /**
     * The request and the preferred retailers are passed through as separate arguments; combining
     * them is left to the delegate.
     */
    override fun updateMobileUserWithPreferredRetailers(
        muid: String,
        mobileUserRequest: MobileUserRequest,
        mobileUserPreferredRetailers: MobileUserPreferredRetailers,
    ): Single<MobileUserDTO> {
        return this.dao.updateMobileUserWithPreferredRetailers(
            muid,
            mobileUserRequest,
            mobileUserPreferredRetailers
        )
    }



}
