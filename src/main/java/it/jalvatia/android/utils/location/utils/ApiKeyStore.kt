/*
 * Exposes the apiKey string as a public top-level read-only property.
 */
package it.jalvatia.android.utils.location.utils

val apiKey = "QUv2GRT1HPp5MJI9UVauC0VlUhHnSpeQYGGYE9VQEPgTR17ANrAn"
