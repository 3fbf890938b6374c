/*
 * Fetches flyers near a location for a retailer, keeps only those the FlyerEasyBuyFilter accepts,
 * and returns them as a read-only list of generic resources. When at least one flyer matches and
 * the retailer has a name, a header item comes first.
 */
package it.jalvatia.android.data.flyereasybuy

import com.google.android.gms.maps.model.LatLng
import com.melretec.networking.service.flyer.FlyerService
import it.jalvatia.android.addon.contract.model.FlyerEasyBuyHeader
import it.jalvatia.android.data.mapper.flyer.toFlyerList
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

class EasyBuyFlyersRepositoryImpl(
    private val flyerService: FlyerService,
    private val filter: FlyerEasyBuyFilter
) : EasyBuyFlyersRepository {

    private fun filterMatchingFlyers(list: List<Flyer>): List<Flyer> =
        list.filter(filter::matches)

    override suspend fun getEasyBuyFlyers(
        retailer: Retailer,
        latLng: LatLng
    ): List<IGenericResource> = mutableListOf<IGenericResource>().apply {
        // getOrElse substitutes an empty list when the service result holds no value, so the
        // method then returns an empty list.
        flyerService.getFlyersByLocation(
            retailer.id,
            latLng.latitude,
            latLng.longitude
        ).getOrElse { emptyList() }
            .toFlyerList()
            .let(::filterMatchingFlyers)
            .apply {
                // Here isNotEmpty and this refer to the filtered flyers, while add and addAll go
                // to the outer mutable list; three matches for a named retailer give four items.
                if (isNotEmpty()) {
                    if (retailer.name.isNotEmpty()) {
                        add(FlyerEasyBuyHeader(retailerName = retailer.name))
                    }
                    addAll(this)
                }
            }
    }.toList()
}
