package com.melretec.networking.service.productbrands

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingProductBrandsService(private var delegate: ProductBrandsService) : ProductBrandsService {

    fun setDelegate(delegate: ProductBrandsService) {
        this.delegate = delegate
    }

    override suspend fun getBrand(brandId: String) = delegate.getBrand(brandId)
}
