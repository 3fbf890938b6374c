package com.melretec.resources

/**
 * Per-country brand values: the country code the app reports and the site name used in ad
 * content URLs (null when the country has none).
 */
class BrandInfo(
    val countryCode: String,
    private val siteName: String? = null
) {
    fun siteName(): String? = siteName
}
