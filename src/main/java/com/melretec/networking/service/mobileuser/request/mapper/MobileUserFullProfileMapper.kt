/*
 * Builds a profile DTO from a full profile by mapping its shared brands, shared categories and
 * saved searches into DTO lists. Each list function copies every element field by field and keeps
 * the input order. A null list on the profile stays null in the DTO, and an empty list becomes an
 * empty list. Category DTOs also carry shared brand filter ids, and search DTOs carry the search
 * text.
 */
package com.melretec.networking.service.mobileuser.request.mapper

import com.melretec.networking.service.mobileuser.request.MobileUserFullProfile
import com.melretec.networking.service.mobileuser.request.MobileUserProfileDTO
import com.melretec.networking.service.mobileuser.request.MobileUserSearch
import com.melretec.networking.service.mobileuser.request.MobileUserSharedBrand
import com.melretec.networking.service.mobileuser.request.MobileUserSharedCategory
import com.melretec.networking.service.mobileuser.request.profile.MobileUserSearchDTO
import com.melretec.networking.service.mobileuser.request.profile.MobileUserSharedBrandDTO
import com.melretec.networking.service.mobileuser.request.profile.MobileUserSharedCategoryDTO

/**
 * Overloads the toProfileDTO that takes a MobileUserProfile in this package, and the argument type
 * picks which one runs. Preferred retailers are not passed, so they keep the DTO's default.
 */
fun toProfileDTO(profile: MobileUserFullProfile): MobileUserProfileDTO = MobileUserProfileDTO(
    sharedBrands = profile.sharedBrands?.let { toSharedBrandDTOs(it) },
    sharedCategories = profile.sharedCategories?.let { toSharedCategoryDTOs(it) },
    savedSearches = profile.savedSearches?.let { toSearchDTOs(it) }
)

/**
 * Produces one DTO per category in the same order, so an empty input gives an empty list. Unlike
 * the brand and search mappers, it also passes filterSharedBrandIds.
 */
fun toSharedCategoryDTOs(sharedCategories: List<MobileUserSharedCategory>): List<MobileUserSharedCategoryDTO> = sharedCategories.map { sharedCategory ->
    MobileUserSharedCategoryDTO(
        sharedCategoryId = sharedCategory.sharedCategoryId,
        filterSharedBrandIds = sharedCategory.filterSharedBrandIds,
        savedSearchId = sharedCategory.savedSearchId,
        isPushable = sharedCategory.isPushable,
        lat = sharedCategory.lat,
        lng = sharedCategory.lng,
        sort = sharedCategory.sort,
        direction = sharedCategory.direction,
        priceMin = sharedCategory.priceMin,
        priceMax = sharedCategory.priceMax,
        filterRetailerIds = sharedCategory.filterRetailerIds
    )
}

/**
 * Same shape as the category mapper minus the shared brand filter. Sort, direction, price bounds
 * and retailer filter pass through unchanged even when null.
 */
fun toSharedBrandDTOs(sharedBrands: List<MobileUserSharedBrand>): List<MobileUserSharedBrandDTO> = sharedBrands.map { sharedBrand ->
    MobileUserSharedBrandDTO(
        sharedBrandId = sharedBrand.sharedBrandId,
        savedSearchId = sharedBrand.savedSearchId,
        isPushable = sharedBrand.isPushable,
        lat = sharedBrand.lat,
        lng = sharedBrand.lng,
        sort = sharedBrand.sort,
        direction = sharedBrand.direction,
        priceMin = sharedBrand.priceMin,
        priceMax = sharedBrand.priceMax,
        filterRetailerIds = sharedBrand.filterRetailerIds
    )
}

/**
 * Search DTOs are keyed by searchText plus savedSearchId. The other fields match the brand and
 * category DTOs.
 */
fun toSearchDTOs(savedSearches: List<MobileUserSearch>): List<MobileUserSearchDTO> = savedSearches.map { savedSearch ->
    MobileUserSearchDTO(
        searchText = savedSearch.searchText,
        savedSearchId = savedSearch.savedSearchId,
        isPushable = savedSearch.isPushable,
        lat = savedSearch.lat,
        lng = savedSearch.lng,
        sort = savedSearch.sort,
        direction = savedSearch.direction,
        priceMin = savedSearch.priceMin,
        priceMax = savedSearch.priceMax,
        filterRetailerIds = savedSearch.filterRetailerIds
    )
}
