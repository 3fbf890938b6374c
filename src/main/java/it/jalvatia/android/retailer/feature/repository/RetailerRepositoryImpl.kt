/*
 * Holds retailers in memory keyed by id and turns asset API responses into AssetLocation results.
 * The map is filled by setRetailers and read by getRetailer and getAllRetailers, while clear swaps
 * in a new empty map rather than emptying the current one.
 */
package it.jalvatia.android.retailer.feature.repository

import com.melretec.networking.NetworkClient
import it.jalvatia.android.retailer.contract.model.AssetLocation
import it.jalvatia.android.retailer.contract.model.Retailer

class RetailerRepositoryImpl(
    private val api: NetworkClient,
) : RetailerRepository {

    private var retailers: HashMap<Int, Retailer> = HashMap()

    override fun clear() {
        retailers = HashMap()
    }

    override fun setRetailers(retailers: HashMap<Int, Retailer>) {
        // Keeps the caller's map itself, so later changes the caller makes to it show up here.
        this.retailers = retailers
    }

    override suspend fun fetchAssetUrl(retailerId: Int, assetName: String): Result<AssetLocation> {
        return api.assetsService().fetchAsset(retailerId, assetName)
            .fold(
                onSuccess = {
                    Result.success(
                        value = AssetLocation(
                            url = it.url ?: return Result.failure(AssetException.AssetUrlMissing(assetName)),
                            name = it.name
                        )
                    )
                },
                onFailure = { Result.failure(AssetException.ApiCallFailed(it)) }
            )
    }

    override fun getAllRetailers(): List<Retailer> = retailers.values.toList()

    override fun getRetailer(id: Int): Retailer? = retailers[id]


}
