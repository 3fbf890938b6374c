/*
 * Reads the count from a store response's metadata, as CountExtractor does; a missing metadata
 * object gives null.
 */
package com.melretec.networking.service.store

import com.melretec.networking.service.store.response.StoreWrapper
import com.melretec.networkingcore.dto.DCNetworkResponse

internal object NearestCountExtractor : (DCNetworkResponse<StoreWrapper>) -> Int? {
    override fun invoke(dcNetworkResponse: DCNetworkResponse<StoreWrapper>): Int? {
        return dcNetworkResponse.metadata?.count
    }
}
