/*
 * Implements the DAO by passing each call, with unchanged arguments, to the wrapped dao and
 * returning its Single as it is.
 */
package com.melretec.networking.service.productattributes

import com.melretec.networking.service.productattributes.response.ProductAttributeDTO

import io.reactivex.Single

/**
 * dao is a var, so assigning a new delegate sends every later call to it.
 */
class ProductAttributesServiceDaoProxy(var dao: ProductAttributesServiceDao) : ProductAttributesServiceDao {
    override fun getProductAttributes(productId: Long, page: Int): Single<List<ProductAttributeDTO>> {
        return this.dao.getProductAttributes(productId, page)
    }

    override fun getProductAttributesCount(productId: Long): Single<Int> {
        return this.dao.getProductAttributesCount(productId)
    }

}
