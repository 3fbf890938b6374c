package it.jalvatia.android.utils.gdpr

/**
 * Settings used before the user answered: privacy policy not accepted, no purpose granted.
 */
object DefaultGdprSettings {
    fun defaultSettings(): GdprUserSettings =
        GdprUserSettings(PrivacyPermission(emptyMap(), false), emptyMap())
}
