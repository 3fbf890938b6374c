/*
 * Turns the app's request models into their JSON bodies; toDeviceRequest, toSettingsRequest and
 * toProfileDTO do the field mapping, and these functions only combine their results.
 */
package com.melretec.networking.service.mobileuser.request.mapper

import com.melretec.networking.service.mobileuser.request.MobileUserIdentity
import com.melretec.networking.service.mobileuser.request.MobileUserIdentityDTO
import com.melretec.networking.service.mobileuser.request.MobileUserPreferredRetailers
import com.melretec.networking.service.mobileuser.request.MobileUserProfile
import com.melretec.networking.service.mobileuser.request.MobileUserProfileDTO
import com.melretec.networking.service.mobileuser.request.MobileUserRequest
import com.melretec.networking.service.mobileuser.request.MobileUserRequestDTO

/** The user's device and settings as the mobile_users body carries them. */
fun MobileUserRequest.toMobileUserDTO(): MobileUserRequestDTO =
    MobileUserRequestDTO(toDeviceRequest(deviceInfo), toSettingsRequest(settings))

/**
 * Copies provider and identifier one to one.
 */
fun MobileUserIdentity.toMobileUserIdentityDTO(): MobileUserIdentityDTO = MobileUserIdentityDTO(provider, identifier)

/**
 * Wraps the list in a MobileUserProfile so the preferred retailers go through the same
 * toProfileDTO mapping as a profile.
 */
fun MobileUserPreferredRetailers.toMobileUserPreferredRetailersDTO(): MobileUserProfileDTO =
    toProfileDTO(MobileUserProfile(preferredRetailers))
