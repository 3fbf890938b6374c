package com.melretec.networking.service.mobileuser.request

import com.google.gson.annotations.SerializedName
import java.util.TimeZone

/*
 * What the app sends about its user: the device, its settings and the profile (preferred
 * retailers, followed shared brands and categories, saved searches). The XxxDTO/XxxRequest classes
 * are the JSON bodies the mappers of request.mapper build from them.
 */

/** The device the user runs the app on. */
data class MobileUserDeviceInfo(
    val mobileUserDeviceId: String?,
    val osName: String,
    val osVersion: String,
    val advertisingId: String?,
    val language: String,
    val country: String,
    val appBundleId: String,
    val appName: String,
    val manufacturer: String,
    val brand: String,
    val model: String,
    val timeZone: TimeZone,
    val lat: Double? = null,
    val lng: Double? = null,
)

data class MobileUserDeviceRequest(
    @SerializedName("id") val id: String,
    @SerializedName("os_name") val osName: String,
    @SerializedName("os_version") val osVersion: String,
    @SerializedName("advertising_id") val advertisingId: String?,
    @SerializedName("locale") val locale: String,
    @SerializedName("app") val app: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("device") val device: String,
    @SerializedName("time_zone") val timeZone: String,
    @SerializedName("location") val location: MobileUserLocation?,
)

data class MobileUserLocation(
    @SerializedName("lat") val lat: Double,
    @SerializedName("lng") val lng: Double?,
)

/** The place the settings were taken at. */
data class MobileUserSettingsLocation(
    val lat: Double?,
    val lng: Double?,
    val zip: String?,
    val countryCode: String?,
)

/** The app settings and permissions of the user. */
data class MobileUserSettings(
    val mobileUserSettingsId: String?,
    val mobileUserDeviceId: String?,
    val deviceCountry: String?,
    val isoCountry: String?,
    val locationAuthorization: Any?,
    val mobileNotificationAuthorization: Any?,
    val mobileBackgroundAppRefresh: Boolean?,
    val backgroundMonitoring: Boolean?,
    val location: MobileUserSettingsLocation?,
    val deviceCountryCode: String?,
    val mobileDeviceKey: String?,
    /** Hour of the morning coupon push; negative when the user chose none. */
    val morningCouponHour: Int = -1,
)

data class MobileUserSettingsRequest(
    @SerializedName("id") val id: String?,
    @SerializedName("mobile_user_device_id") val mobileUserDeviceId: String?,
    @SerializedName("settings") val settings: MobileUserSettingsDTO,
)

data class MobileUserSettingsDTO(
    @SerializedName("device_country") val deviceCountry: String?,
    @SerializedName("iso_country") val isoCountry: String?,
    @SerializedName("location_authorization") val locationAuthorization: String,
    @SerializedName("mobile_notification_authorization") val mobileNotificationAuthorization: String,
    @SerializedName("mobile_background_app_refresh") val mobileBackgroundAppRefresh: Boolean?,
    @SerializedName("background_monitoring") val backgroundMonitoring: Boolean?,
    @SerializedName("lat") val lat: Double?,
    @SerializedName("zip") val zip: String?,
    @SerializedName("lng") val lng: Double?,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("mobile_device_key") val mobileDeviceKey: String?,
    @SerializedName("morning_coupon_hour") val morningCouponHour: String?,
)

data class MobileUserSharedCategory(
    val sharedCategoryId: String,
    val filterSharedBrandIds: List<String>?,
    val savedSearchId: String,
    val isPushable: Boolean,
    val lat: Double,
    val lng: Double,
    val sort: String?,
    val direction: String?,
    val priceMin: Double?,
    val priceMax: Double?,
    val filterRetailerIds: List<String>?,
)

data class MobileUserSharedBrand(
    val sharedBrandId: String,
    val savedSearchId: String,
    val isPushable: Boolean,
    val lat: Double,
    val lng: Double,
    val sort: String?,
    val direction: String?,
    val priceMin: Double?,
    val priceMax: Double?,
    val filterRetailerIds: List<String>?,
)

data class MobileUserSearch(
    val searchText: String,
    val savedSearchId: String,
    val isPushable: Boolean,
    val lat: Double,
    val lng: Double,
    val sort: String?,
    val direction: String?,
    val priceMin: Double?,
    val priceMax: Double?,
    val filterRetailerIds: List<String>?,
)

/** What the user follows: shared brands, shared categories and saved searches. */
data class MobileUserFullProfile(
    val sharedBrands: List<MobileUserSharedBrand>? = null,
    val sharedCategories: List<MobileUserSharedCategory>? = null,
    val savedSearches: List<MobileUserSearch>? = null,
)

data class MobileUserPreferredRetailer(val retailerId: String, val pushable: Boolean)

/** The retailers the user prefers. */
data class MobileUserProfile(val preferredRetailers: List<MobileUserPreferredRetailer>)

data class MobileUserProfileDTO(
    @SerializedName("preferred_retailers")
    val preferredRetailers: List<com.melretec.networking.service.mobileuser.request.profile.MobileUserPreferredRetailerDTO>? = null,
    @SerializedName("shared_brands")
    val sharedBrands: List<com.melretec.networking.service.mobileuser.request.profile.MobileUserSharedBrandDTO>? = null,
    @SerializedName("shared_categories")
    val sharedCategories: List<com.melretec.networking.service.mobileuser.request.profile.MobileUserSharedCategoryDTO>? = null,
    @SerializedName("searches")
    val savedSearches: List<com.melretec.networking.service.mobileuser.request.profile.MobileUserSearchDTO>? = null,
)

/** The user as the app registers or updates it: its device and settings. */
data class MobileUserRequest(
    val deviceInfo: MobileUserDeviceInfo,
    val settings: MobileUserSettings,
)

data class MobileUserRequestDTO(
    @SerializedName("MobileUserDevice") val device: MobileUserDeviceRequest,
    @SerializedName("MobileUserSetting") val settings: MobileUserSettingsRequest,
)

/** The account the user signed in with, tied to the mobile user. */
data class MobileUserIdentity(val provider: String, val identifier: String)

data class MobileUserIdentityDTO(
    @SerializedName("provider") val provider: String,
    @SerializedName("identifier") val identifier: String,
)

/** The retailers the user prefers, as the delegate sends them. */
data class MobileUserPreferredRetailers(val preferredRetailers: List<MobileUserPreferredRetailer>)

data class MobileUserRequestWrapperDTO(@SerializedName("MobileUser") val mobileUser: MobileUserRequestDTO)

data class MobileUserWithIdentityRequestWrapperDTO(
    @SerializedName("MobileUser") val mobileUser: MobileUserRequestDTO,
    @SerializedName("MobileUserIdentity") val identity: MobileUserIdentityDTO,
)

data class MobileUserWithPreferredRetailersRequestWrapperDTO(
    @SerializedName("MobileUser") val mobileUser: MobileUserRequestDTO,
    @SerializedName("MobileUsersProfile") val profile: MobileUserProfileDTO,
)

/** The request the newest flow registers a user with; the same thing as [MobileUserRequest]. */
typealias MobileUserCreateRequest = MobileUserRequest

/** The request the newest flow updates a user with; the same thing as [MobileUserRequest]. */
typealias MobileUserUpdateRequest = MobileUserRequest
