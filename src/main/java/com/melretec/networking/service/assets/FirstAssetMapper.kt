/*
 * Picks the asset of the first wrapper in a response's data list, giving null when that list is
 * empty.
 */
package com.melretec.networking.service.assets

import com.melretec.networking.service.assets.response.AssetDTO
import com.melretec.networking.service.assets.response.AssetWrapper
import com.melretec.networkingcore.dto.DCNetworkResponse

internal object FirstAssetMapper : (DCNetworkResponse<AssetWrapper>) -> AssetDTO? {
    override fun invoke(response: DCNetworkResponse<AssetWrapper>): AssetDTO? =
        response.data.firstOrNull()?.asset
}
