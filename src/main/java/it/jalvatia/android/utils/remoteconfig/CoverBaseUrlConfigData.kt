/*
 * Holds a URL template from remote config and fills in a country code.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class CoverBaseUrlConfigData(
    @SerializedName("base_url_format")
    val baseUrlFormat: String = ""
) {
    private companion object {
        const val COUNTRY_CODE_PLACEHOLDER = "{country_code}"
    }
    /**
     * Replaces every "{country_code}", with null treated as empty; for example
     * "x/{country_code}/y" with "it" gives "x/it/y".
     */
    fun buildBaseUrl(countryCode: String?): String = baseUrlFormat.replace(
        COUNTRY_CODE_PLACEHOLDER,
        countryCode.orEmpty()
    )
}
