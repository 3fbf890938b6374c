/*
 * Implements MobileUserService by forwarding each call it overrides, with the arguments unchanged,
 * to the delegate set when the call starts.
 */
package com.melretec.networking.service.mobileuser

import com.melretec.networking.service.mobileuser.request.MobileUserProfileDTO
import com.melretec.networking.service.mobileuser.request.MobileUserRequest

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingMobileUserService(private var delegate: MobileUserService) : MobileUserService {

    /**
     * A swap affects only later calls; a call already suspended in the old delegate completes
     * there.
     */
    fun setDelegate(delegate: MobileUserService) {
        this.delegate = delegate
    }

    override suspend fun createMobileUser(request: MobileUserRequest) = delegate.createMobileUser(request)

    override suspend fun updateMobileUser(muid: String, request: MobileUserRequest) = delegate.updateMobileUser(muid, request)

    /**
     * The profile travels next to the full request, and both are passed through as given.
     */
    override suspend fun updateMobileUserProfile(muid: String, request: MobileUserRequest, profile: MobileUserProfileDTO) =
        delegate.updateMobileUserProfile(muid, request, profile)

    override suspend fun getMobileUser(muid: String) = delegate.getMobileUser(muid)
}
