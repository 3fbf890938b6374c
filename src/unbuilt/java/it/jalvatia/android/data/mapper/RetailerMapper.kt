/*
 * Maps retailer DTOs to Retailer models, defaulting a null name, description or slug to an empty
 * string. It builds the optional more-info block from its nested detail.
 */
package it.jalvatia.android.data.mapper

import com.melretec.networking.service.retailer.response.RetailerDto
import com.melretec.networking.service.retailer.response.RetailerMoreInfoDetailDto
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.contract.model.RetailerMoreInfo

/**
 * Maps a network DTO to a domain Retailer.
 */
internal fun toRetailer(dto: RetailerDto): Retailer = Retailer(
    id = dto.id,
    name = dto.name ?: "",
    isBrand = dto.isBrand,
    flyerType = dto.flyerType,
    description = dto.description ?: "",
    resourceId = dto.resourceId,
    slug = dto.slug ?: "",
    categoryId = dto.categoryId,
    categoryName = dto.categoryName,
    moreInfo = dto.moreInfo?.detail?.let(::toMoreInfo),
    hasStores = dto.hasStores
)


//Maps a list of DTOs to a list of Retailer domain objects.
internal fun List<RetailerDto>.toRetailers(): List<Retailer> {
    // A DTO whose mapping throws becomes null inside runCatching and is dropped by mapNotNull, so
    // the result can be shorter than the input.
    return this.mapNotNull { dto ->
        runCatching { toRetailer(dto) }.getOrNull()
    }
}

/**
 * Copies title, canShowCta and description unchanged; it is called only when both moreInfo and its
 * detail are present.
 */
private fun toMoreInfo(dto: RetailerMoreInfoDetailDto): RetailerMoreInfo = RetailerMoreInfo(
    title = dto.title,
    canShowCta = dto.canShowCta,
    description = dto.description
)
