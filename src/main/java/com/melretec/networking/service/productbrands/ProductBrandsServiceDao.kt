/*
 * Exposes a single brand lookup as a Single; ProductBrandsServiceDaoProxy implements it by
 * forwarding to a replaceable dao.
 */
package com.melretec.networking.service.productbrands

import com.melretec.annotations.ProxyDao
import com.melretec.networking.service.productbrands.response.ProductBrandDTO
import io.reactivex.Single

@ProxyDao
interface ProductBrandsServiceDao {
    fun getProductBrand(brandId: String): Single<ProductBrandDTO>
}
