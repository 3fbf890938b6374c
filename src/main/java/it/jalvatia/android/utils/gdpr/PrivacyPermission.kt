/*
 * A consent decision plus, for each country code, a policy version and a sent flag. The secondary
 * constructor builds a one-country map, with wasSent defaulting to false.
 */
package it.jalvatia.android.utils.gdpr

data class PrivacyPermission(
    val versionByCountry: Map<String, PrivacyVersion>, // <country code, version & wasSent>
    val wasGranted: Boolean
) {
    constructor(
        countryCode: String,
        version: String,
        wasGranted: Boolean,
        wasSent: Boolean = false
    ) : this(
        versionByCountry = mapOf(
            countryCode to PrivacyVersion(version, wasSent)
        ),
        wasGranted = wasGranted
    )
}
