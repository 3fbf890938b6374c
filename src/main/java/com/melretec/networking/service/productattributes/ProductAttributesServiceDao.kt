/*
 * Declares RxJava calls for a product's attributes, one page per call, and for their count; each
 * call emits one value or an error.
 */
package com.melretec.networking.service.productattributes

import com.melretec.annotations.ProxyDao
import com.melretec.networking.service.productattributes.response.ProductAttributeDTO

import io.reactivex.Single

@ProxyDao
interface ProductAttributesServiceDao {
    fun getProductAttributes(
        productId: Long,
        page: Int
    ): Single<List<ProductAttributeDTO>>

    fun getProductAttributesCount(productId: Long): Single<Int>
}
