/*
 * Unwraps each wrapper in a response's data into its store, keeping their order; an empty data
 * list gives an empty list.
 */
package com.melretec.networking.service.store

import com.melretec.networking.service.store.response.StoreDTO
import com.melretec.networking.service.store.response.StoreWrapper
import com.melretec.networkingcore.dto.DCNetworkResponse

internal object StoreListMapper : (DCNetworkResponse<StoreWrapper>) -> List<StoreDTO>? {
    override fun invoke(dcNetworkResponse: DCNetworkResponse<StoreWrapper>): List<StoreDTO>? {
        return dcNetworkResponse.data.map { it.data }
    }
}
