package it.jalvatia.android.retailer.contract.model

/**
 * Where a retailer's asset can be downloaded: its url, and the asset's name when the API gives one.
 */
data class AssetLocation(
    val url: String,
    val name: String?
)
