package com.melretec.networkingcore.service

import com.melretec.core.Country

/** The service a request or an error belongs to. */
enum class Service {
    ADDON,
    ASSET,
    CAROUSEL_STORY,
    CATEGORY,
    DOMINATION,
    FLYER,
    FLYER_GIB,
    FLYER_INSERT,
    MOBILE_USER,
    PLACES,
    PRIVACY_POLICY,
    PRODUCT_ATTRIBUTES,
    PRODUCT_BRANDS,
    PRODUCT_CATEGORIES,
    PRODUCT_PRODUCTS,
    PUBLICATION,
    RETAILER,
    SEARCH_FILTERS,
    SEARCH_FILTERS_BY_BRAND,
    SHARED_BRAND,
    SHARED_CATEGORY,
    SPLUNK,
    STORE,
    STORE_HOUR,
    TRACKING_URL,
}

/** The service type of the newest services, carried by their errors. */
enum class ServiceType {
    ADDON,
    APPS_FLYER,
    ASSETS,
    CAROUSEL_STORY,
    CATEGORY,
    DOMINATION,
    FLYER,
    FLYER_GIB,
    FLYER_INSERT,
    MOBILE_USER,
    PLACES,
    PRIVACY_POLICY,
    PRODUCT_ATTRIBUTES,
    PRODUCT_BRANDS,
    PRODUCT_CATEGORIES,
    PRODUCT_PRODUCTS,
    PUBLICATION,
    RETAILER,
    SEARCH_FILTERS,
    SHARED_BRAND,
    SHARED_CATEGORY,
    SPLUNK,
    STORE,
    STORE_HOUR,
    TRACKING_URL,
}

/** A service bound to one country; it is rebuilt when the country changes. */
interface CountryDependentService {
    val country: Country
}
