/*
 * Pairs a policy version string with a flag recording whether it was sent.
 */
package it.jalvatia.android.utils.gdpr

data class PrivacyVersion(
    val version: String,
    val wasSent: Boolean
)
