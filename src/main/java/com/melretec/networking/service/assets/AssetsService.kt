package com.melretec.networking.service.assets

import com.melretec.networking.service.assets.response.AssetDTO

/** Assets (images, covers...) of the newest generation. */
interface AssetsService {
    suspend fun fetchAsset(retailerId: Int, assetName: String): Result<AssetDTO>
}
