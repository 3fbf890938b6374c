/*
 * Unwraps every category from a response's data list and keeps their order, so empty data yields
 * an empty list and two wrappers yield two categories.
 */
package com.melretec.networking.service.category

import com.melretec.networking.service.category.response.CategoryDTO
import com.melretec.networking.service.category.response.CategoryWrapper
import com.melretec.networkingcore.dto.DCNetworkResponse

internal object CategoryListMapper : (DCNetworkResponse<CategoryWrapper>) -> List<CategoryDTO>? {
    override fun invoke(response: DCNetworkResponse<CategoryWrapper>): List<CategoryDTO>? =
        response.data.map { it.category }
}
