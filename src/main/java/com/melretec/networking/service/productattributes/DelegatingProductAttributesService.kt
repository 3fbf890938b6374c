/*
 * Forwards both product-attribute calls to a replaceable ProductAttributesService, so anyone
 * holding this instance reaches whichever delegate was set most recently.
 */
package com.melretec.networking.service.productattributes

import com.melretec.networking.service.productattributes.response.ProductAttribute

class DelegatingProductAttributesService(
    private var delegate: ProductAttributesService
) : ProductAttributesService {

    /**
     * Changes the target only for later calls; a fetch already in progress keeps the delegate it
     * read when it began.
     */
    fun setDelegate(delegate: ProductAttributesService) {
        this.delegate = delegate
    }

    override suspend fun fetchAttributes(
        productId: Long,
        page: Int
    ): Result<List<ProductAttribute>> = delegate.fetchAttributes(productId, page)

    override suspend fun fetchAttributeCount(productId: Long): Result<Int> =
        delegate.fetchAttributeCount(productId)
}
