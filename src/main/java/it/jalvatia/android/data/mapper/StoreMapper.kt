/*
 * Maps store responses to Store models, one at a time or as a list in order. A missing description
 * becomes an empty string, and a missing latitude, longitude or distance becomes 0.0; other fields
 * pass through unchanged.
 */
package it.jalvatia.android.data.mapper

import com.melretec.networking.service.store.response.StoreResponse
import it.jalvatia.android.retailer.contract.model.Store

fun toStore(response: StoreResponse): Store {
    return Store(
        id = response.id,
        retailerId = response.retailerId,
        name = response.name,
        description = response.description ?: "",
        code = response.code,
        address = response.address,
        city = response.city,
        latitude = response.latitude ?: 0.0,
        longitude = response.longitude ?: 0.0,
        distance = response.distance ?: 0.0,
        region = response.region,
    )
}

fun toStores(responses: List<StoreResponse>): List<Store> = responses.map { toStore(it) }
