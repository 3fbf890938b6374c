/*
 * Reads the count from a store response's metadata, giving null when the response carries no
 * metadata object.
 */
package com.melretec.networking.service.store

import com.melretec.networking.service.store.response.StoreWrapper
import com.melretec.networkingcore.dto.DCNetworkResponse

internal object CountExtractor : (DCNetworkResponse<StoreWrapper>) -> Int? {
    override fun invoke(dcNetworkResponse: DCNetworkResponse<StoreWrapper>): Int? {
        return dcNetworkResponse.metadata?.count
    }
}
