package it.jalvatia.android.retailer.feature.repository

import it.jalvatia.android.data.remote.NetworkingHolder
import it.jalvatia.android.retailer.contract.model.AssetLocation
import it.jalvatia.android.retailer.contract.model.Retailer

/**
 * The retailers of the current country, kept in memory and looked up by id; cleared on a country
 * change.
 */
interface RetailerRepository {

    fun clear()

    fun setRetailers(retailers: HashMap<Int, Retailer>)

    suspend fun fetchAssetUrl(retailerId: Int, assetName: String): Result<AssetLocation>

    fun getAllRetailers(): List<Retailer>

    fun getRetailer(id: Int): Retailer?

    companion object {

        /**
         * One repository for the process, built on first use over the networking client, so it
         * must not be asked for before NetworkBootstrap has set NetworkingHolder.client.
         */
        private val repository: RetailerRepository by lazy { RetailerRepositoryImpl(NetworkingHolder.client) }

        @JvmStatic
        fun getInstance(): RetailerRepository = repository
    }
}
