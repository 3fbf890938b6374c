/*
 * Supplies the current interstitial settings as one InterstitialData per call.
 */
package com.melmerio.programmatic.domain

internal interface InterstitialDataProvider {
    fun get(): InterstitialData
}
