/*
 * Holds an ad unit and an optional environment used as request targeting.
 */
package com.melmerio.programmatic.domain

internal data class InterstitialData(
    val adUnit: String,
    val environment: String?
)
