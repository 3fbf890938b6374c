package com.melretec.networking.service.productbrands

import com.melretec.networking.service.productbrands.response.ProductBrandDTO
import io.reactivex.Single

/**
 * dao is a var so the target can be swapped; Singles already returned stay bound to the old dao.
 */
internal class ProductBrandsServiceDaoProxy(
    var dao: ProductBrandsServiceDao
) : ProductBrandsServiceDao {
    // Forwards to the current dao, so a replaced dao takes effect
    override fun getProductBrand(brandId: String): Single<ProductBrandDTO> =
        dao.getProductBrand(brandId)
}
