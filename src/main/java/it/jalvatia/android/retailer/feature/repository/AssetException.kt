/*
 * Failures of asset URL lookups: a wrapped API error, or an asset response that lacks its URL.
 */
package it.jalvatia.android.retailer.feature.repository

internal sealed class AssetException : Exception() {

    data class ApiCallFailed(private val throwable: Throwable) : AssetException()

    data class AssetUrlMissing(private val assetName: String) : AssetException()
}
