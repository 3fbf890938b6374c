/*
 * Coroutine contract that looks up one product by id and reports success or failure as a Result.
 */
package com.melretec.networking.service.productproducts

import com.melretec.networking.service.productproducts.response.ProductProductDTO

/** Products of the newest generation. */
interface ProductProductsService {
    suspend fun getProduct(productId: String): Result<ProductProductDTO>
}
