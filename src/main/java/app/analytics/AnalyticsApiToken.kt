/*
 * Immutable holder pairing a security token and expire token with their generation timestamp.
 */
package app.analytics

internal data class AnalyticsApiToken(
    val securityToken: String,
    val expireToken: String,
    val timestampOfGeneration: Long
)
