/*
 * Forwards each call unchanged to dao, and because dao is a var, replacing it redirects later
 * calls.
 */
package com.melretec.networking.service.assets

import com.melretec.networking.service.assets.response.AssetDTO

import io.reactivex.Single

class AssetsServiceDaoProxy(var dao: AssetsServiceDao) : AssetsServiceDao {

    override fun getFlyerAssets(flyerId: Int, assetName: String): Single<AssetDTO> =
        dao.getFlyerAssets(flyerId, assetName)
}
