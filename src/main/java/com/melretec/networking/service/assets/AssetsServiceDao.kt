/*
 * Declares the Rx lookup of one flyer's asset by name.
 */
package com.melretec.networking.service.assets

import com.melretec.annotations.ProxyDao
import com.melretec.networking.service.assets.response.AssetDTO

import io.reactivex.Single

@ProxyDao
interface AssetsServiceDao {
    fun getFlyerAssets(flyerId: Int, assetName: String): Single<AssetDTO>
}
