/*
 * Declares suspend calls that each return a MobileUserDTO, for the current country or a given one,
 * optionally sending an identity or preferred retailers.
 */
package com.melretec.networking.coroutines.service.mobileuser

import com.melretec.core.Country
import com.melretec.networking.service.mobileuser.request.MobileUserIdentity
import com.melretec.networking.service.mobileuser.request.MobileUserPreferredRetailers
import com.melretec.networking.service.mobileuser.response.MobileUserDTO

interface MobileUserCoroutinesDelegate {
    /**
     * The result is a non-null MobileUserDTO rather than a wrapped response, so a failing request
     * can only surface as a thrown exception.
     */
    suspend fun requestMobileUserForCurrentCountryCoroutines(): MobileUserDTO

    suspend fun requestMobileUserForCountryCoroutines(country: Country): MobileUserDTO

    suspend fun requestMobileUserWithIdentityForCurrentCountryCoroutines(
            mobileUserIdentity: MobileUserIdentity
    ): MobileUserDTO

    suspend fun requestMobileUserWithIdentityForCountryCoroutines(
            country: Country,
            mobileUserIdentity: MobileUserIdentity
    ): MobileUserDTO

    /**
     * The preferred-retailers call has no current-country form, so the caller always passes the
     * country.
     */
    suspend fun requestMobileUserWithPreferredRetailersCoroutines(
            country: Country,
            mobileUserPreferredRetailers: MobileUserPreferredRetailers
    ): MobileUserDTO
}
