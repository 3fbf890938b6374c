package com.melretec.networking.coroutines.service.productbrands

/** Forwards every call to the current [dao]; the factory swaps it when the country changes. */
class ProductBrandsServiceDaoProxy(var dao: ProductBrandsServiceDao) : ProductBrandsServiceDao {
    override suspend fun getProductBrand(brandId: String) = dao.getProductBrand(brandId)
}
