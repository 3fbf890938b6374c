/*
 * Contract implemented by ProductBrandsService and ProductBrandsServiceDaoProxy.
 */
package com.melretec.networking.coroutines.service.productbrands

import com.melretec.networking.service.productbrands.response.ProductBrandDTO

/** Product brands of a country. */
interface ProductBrandsServiceDao {
    /**
     * Returns a single brand rather than a list.
     */
    suspend fun getProductBrand(brandId: String): Result<ProductBrandDTO>
}
