package com.melretec.networking.coroutines.service.productproducts

/** Forwards every call to the current [dao]; the factory swaps it when the country changes. */
class ProductProductServiceDaoProxy(var dao: ProductProductServiceDao) : ProductProductServiceDao {
    override suspend fun getProductProduct(flyerGibId: String) = dao.getProductProduct(flyerGibId)
}
