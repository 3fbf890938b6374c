package it.jalvatia.android.data.mapper.flyer

import com.melretec.networking.service.flyer.response.FlyerDTO

import it.jalvatia.android.viewer.contract.model.flyer.Flyer

/**
 * Maps the backend's flyers ([FlyerDTO]) to the app's [Flyer]; what the response does not carry keeps the
 * model's defaults.
 */
object FlyerMapper {

    fun toFlyer(dto: FlyerDTO): Flyer = Flyer(
        id = dto.id,
        retailerId = dto.retailerId,
        title = dto.title,
        startDate = dto.startDate,
        endDate = dto.endDate,
        publicationUrl = dto.publicationUrl,
        distance = dto.distance ?: 0.0
    )

    fun toFlyerList(list: List<FlyerDTO>): List<Flyer> = list.map(::toFlyer)
}

fun FlyerDTO.toFlyer(): Flyer = FlyerMapper.toFlyer(this)

fun List<FlyerDTO>.toFlyerList(): List<Flyer> = FlyerMapper.toFlyerList(this)
