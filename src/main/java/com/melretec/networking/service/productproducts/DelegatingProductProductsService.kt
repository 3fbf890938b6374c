package com.melretec.networking.service.productproducts

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingProductProductsService(private var delegate: ProductProductsService) : ProductProductsService {

    fun setDelegate(delegate: ProductProductsService) {
        this.delegate = delegate
    }

    override suspend fun getProduct(productId: String) = delegate.getProduct(productId)
}
