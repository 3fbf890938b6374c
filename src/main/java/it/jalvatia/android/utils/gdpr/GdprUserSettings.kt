/*
 * A snapshot of consent; its data-class equality lets the collector skip repeated values.
 */
package it.jalvatia.android.utils.gdpr

data class GdprUserSettings(
    val privacyPolicy: PrivacyPermission,
    val otherPermissions: Map<ConsentPurpose, PrivacyPermission>
)
