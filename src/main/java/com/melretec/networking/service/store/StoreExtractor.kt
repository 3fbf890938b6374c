/*
 * Takes the store inside the first wrapper of a response's data; an empty data list gives null
 * instead of throwing.
 */
package com.melretec.networking.service.store

import com.melretec.networking.service.store.response.StoreDTO
import com.melretec.networking.service.store.response.StoreWrapper
import com.melretec.networkingcore.dto.DCNetworkResponse

internal object StoreExtractor : (DCNetworkResponse<StoreWrapper>) -> StoreDTO? {
    override fun invoke(dcNetworkResponse: DCNetworkResponse<StoreWrapper>): StoreDTO? {
        return dcNetworkResponse.data.firstOrNull()?.data
    }
}
