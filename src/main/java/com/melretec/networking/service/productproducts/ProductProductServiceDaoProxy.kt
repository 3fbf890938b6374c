package com.melretec.networking.service.productproducts

import com.melretec.networking.service.productproducts.response.ProductProductDTO
import io.reactivex.Single

/**
 * Forwards every call to the current [dao], which can be replaced at runtime.
 */
class  ProductProductServiceDaoProxy(var dao: ProductProductServiceDao) : ProductProductServiceDao {

    /**
     * Reads dao on each call, so swapping it affects later calls, but not Singles already
     * returned.
     */
    override fun getProductProduct(flyerGibId: String): Single<ProductProductDTO> =
            dao.getProductProduct(flyerGibId)
}
