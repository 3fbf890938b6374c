/*
 * Maps a basic profile to the profile DTO by converting each preferred retailer into its DTO,
 * keeping the list order.
 */
package com.melretec.networking.service.mobileuser.request.mapper

import com.melretec.networking.service.mobileuser.request.MobileUserPreferredRetailer
import com.melretec.networking.service.mobileuser.request.MobileUserProfile
import com.melretec.networking.service.mobileuser.request.MobileUserProfileDTO
import com.melretec.networking.service.mobileuser.request.profile.MobileUserPreferredRetailerDTO

/**
 * Only preferred retailers are set, and the other DTO fields keep their defaults. Because the list
 * is not nullable, the DTO always gets a list, which may be empty.
 */
fun toProfileDTO(profile: MobileUserProfile): MobileUserProfileDTO = MobileUserProfileDTO(
    preferredRetailers = profile.preferredRetailers.map { toPreferredRetailerDTO(it) }
)

fun toPreferredRetailerDTO(retailer: MobileUserPreferredRetailer): MobileUserPreferredRetailerDTO =
    MobileUserPreferredRetailerDTO(retailerId = retailer.retailerId, pushable = retailer.pushable)
