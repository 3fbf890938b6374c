package com.melretec.networking.coroutines.service.productcategories

/** Forwards every call to the current [dao]; the factory swaps it when the country changes. */
class ProductCategoriesServiceDaoProxy(var dao: ProductCategoriesServiceDao) : ProductCategoriesServiceDao {
    override suspend fun getProductCategory(productCategoryId: String) = dao.getProductCategory(productCategoryId)
}
