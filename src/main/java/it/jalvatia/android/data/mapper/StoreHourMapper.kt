/*
 * Maps store-hour DTOs to StoreHour models field by field, one at a time or as a list in order;
 * only a missing open value is replaced, by an empty string.
 */
package it.jalvatia.android.data.mapper

import com.melretec.networking.service.storehour.response.StoreHourDTO
import it.jalvatia.android.data.model.StoreHour

fun toStoreHour(response: StoreHourDTO): StoreHour {
    return StoreHour(
        close = response.close,
        dow = response.dow,
        storeId = response.storeId,
        open = response.open ?: ""
    )
}

fun toStoreHours(responses: List<StoreHourDTO>): List<StoreHour> = responses.map { toStoreHour(it) }
