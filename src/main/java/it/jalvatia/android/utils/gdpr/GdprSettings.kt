/*
 * Returns a copy whose otherPermissions holds only the new profiling entry. Any other purposes
 * already present are dropped.
 */
package it.jalvatia.android.utils.gdpr

fun GdprUserSettings.withProfilingPermission(
    countryCode: String,
    version: String,
    granted: Boolean
): GdprUserSettings {
    val updatedOtherPermissions = mapOf(
        ConsentPurpose.PROFILING to PrivacyPermission(countryCode, version, granted)
    )

    return this.copy(otherPermissions = updatedOtherPermissions)
}
