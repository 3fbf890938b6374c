/*
 * Holds the API key and app id needed to initialize Engage.
 */
package it.jalvatia.android.analytics.engage

data class EngageConfig(
  val apiKey: String,
  val appId: String
)
