/*
 * Defines the contract for getting a mobile user for a given country, either by sending identity
 * details or by sending preferred retailers. Each call returns an RxJava Single that emits one
 * MobileUserDTO or fails with an error.
 */
package com.melretec.networking.service.mobileuser

import com.melretec.core.Country
import com.melretec.networking.service.mobileuser.request.MobileUserIdentity
import com.melretec.networking.service.mobileuser.request.MobileUserPreferredRetailers
import com.melretec.networking.service.mobileuser.response.MobileUserDTO
import io.reactivex.Single

interface MobileUserDelegate {

    /**
     * Requests a [MobileUserDTO] with a [MobileUserIdentity]
     */
    fun requestMobileUserWithIdentityForCountry(country: Country, mobileUserIdentity: MobileUserIdentity): Single<MobileUserDTO>

    /**
     * Requests a [MobileUserDTO] with [MobileUserPreferredRetailers]
     */
    fun requestMobileUserWithPreferredRetailers(country: Country, mobileUserPreferredRetailers: MobileUserPreferredRetailers): Single<MobileUserDTO>
}
