package com.melretec.networking.service.productbrands

import com.melretec.networking.service.productbrands.response.ProductBrandDTO

/** Product brands of the newest generation. */
interface ProductBrandsService {
    suspend fun getBrand(brandId: String): Result<ProductBrandDTO>
}
