package it.jalvatia.android.ui.splashsequantial.chooseretailers.data

import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.ui.splashsequantial.chooseretailers.domain.model.OnBoardingRetailer
import it.jalvatia.android.ui.splashsequantial.chooseretailers.domain.repository.DefaultRetailersRepository
import it.jalvatia.android.ui.splashsequantial.chooseretailers.utils.toOnBoardingRetailer
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.remoteconfig.OnboardingRetailersConfigProvider

/**
 * Implementation of [DefaultRetailersRepository] that reads the default retailer ids from
 * the remote configuration.
 *
 * Calls [OnboardingRetailersConfigProvider.provide] on every invocation.
 *
 * @param remoteConfig Provider of the onboarding retailers configuration.
 * @param retailerRepository Repository used to resolve full Retailer objects from each ID.
 */
class RemoteConfigRetailersRepository(
    private val remoteConfig: OnboardingRetailersConfigProvider,
    private val retailerRepository: RetailerRepository,
    private val endpointConfig: SegmentImageEndpoint,
) : DefaultRetailersRepository {

    /**
     * Returns the retailers listed in the configured retailer ids, resolved to Retailer objects.
     *
     * IDs that cannot be resolved by [retailerRepository] are skipped. Each resolved Retailer
     * is mapped via [toOnBoardingRetailer] to the onboarding domain model.
     *
     * @return The list of default retailers as [OnBoardingRetailer] domain objects, in the order
     *   they appear in the configured list.
     */
    override fun getDefaultRetailers(): List<OnBoardingRetailer> {
        // The config is read on every call, so a changed list takes effect on the next call.
        val ids = remoteConfig.provide().retailerIds

        // A non-numeric id makes toInt throw and aborts the whole list; only ids the repository
        // returns null for are skipped. Configured order and duplicate ids are kept. With ids
        // ["3", "9"] and no retailer 9, the result holds retailer 3 alone.
        return ids.mapNotNull { idStr ->
            retailerRepository.getRetailer(idStr.toInt())
        }.map { retailerItem ->
            toOnBoardingRetailer(retailerItem, endpointConfig)
        }
    }
}
