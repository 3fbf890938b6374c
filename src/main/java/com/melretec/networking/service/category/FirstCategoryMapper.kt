/*
 * Takes the category of the first wrapper in a response's data list, so an empty list gives null
 * and later wrappers are ignored.
 */
package com.melretec.networking.service.category

import com.melretec.networking.service.category.response.CategoryDTO
import com.melretec.networking.service.category.response.CategoryWrapper
import com.melretec.networkingcore.dto.DCNetworkResponse

internal object FirstCategoryMapper : (DCNetworkResponse<CategoryWrapper>) -> CategoryDTO? {
    override fun invoke(response: DCNetworkResponse<CategoryWrapper>): CategoryDTO? =
        response.data.firstOrNull()?.category
}
