package com.melretec.networking.service.assets

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingAssetsService(private var delegate: AssetsService) : AssetsService {

    fun setDelegate(delegate: AssetsService) {
        this.delegate = delegate
    }

    override suspend fun fetchAsset(retailerId: Int, assetName: String) = delegate.fetchAsset(retailerId, assetName)
}
