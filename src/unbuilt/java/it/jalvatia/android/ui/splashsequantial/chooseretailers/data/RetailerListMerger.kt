package it.jalvatia.android.ui.splashsequantial.chooseretailers.data

import it.jalvatia.android.ui.preferredretailers.PreferredRetailerItem
import it.jalvatia.android.ui.splashsequantial.chooseretailers.domain.RetailersMerger
import it.jalvatia.android.ui.splashsequantial.chooseretailers.domain.model.OnBoardingRetailer
import it.jalvatia.android.ui.splashsequantial.chooseretailers.domain.usecase.RetailersUseCase
import it.jalvatia.android.ui.splashsequantial.chooseretailers.utils.toOnBoardingRetailer
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint

/**
 * Default [RetailersMerger] implementation.
 *
 * Combines the default retailers supplied by [defaultRetailersUseCase] with the
 * user-saved retailers ([savedPreferredRetailerList]): a default retailer is marked
 * as preferred when a saved retailer with the same id exists.
 *
 * If both sources are empty, an error result is returned rather than an empty list.
 *
 * @param defaultRetailersUseCase Provider of the default retailer list.
 * @param endpointConfig Endpoint used to map saved retailers that are not among the defaults.
 */
class RetailerListMerger(
    private val defaultRetailersUseCase: RetailersUseCase,
    private val endpointConfig: SegmentImageEndpoint,
) : RetailersMerger {
    /**
     * Produces the initial retailer list for a session.
     *
     * Each item from the default list is checked against the saved list by id.
     * Saved retailers that are not in the default list are prepended as
     * additional entries.
     *
     * @param savedPreferredRetailerList Previously saved preferred retailers.
     * @return [Result.success] with the merged list, or [Result.failure] if both sources are empty.
     */
    override fun mergeRetailers(
        savedPreferredRetailerList: List<PreferredRetailerItem>
    ): Result<List<OnBoardingRetailer>> {
        val defaultsList = defaultRetailersUseCase.getRetailers()

        // Failure only when both sources are empty; if just one is empty, the result is still
        // success.
        if (savedPreferredRetailerList.isEmpty() && defaultsList.isEmpty()) {
            return Result.failure(Throwable("savedPreferredRetailerList and defaultsRetailerList are empty"))
        }

        val mergedList = defaultsList.map { retailer ->
            val isPreferred =
                savedPreferredRetailerList.any { it.retailer.id == retailer.id}
            if (isPreferred) retailer.copy(isPreferred = true) else retailer
        }
        // Saved retailers whose id is absent from the defaults are converted and kept in saved
        // order; repeated saved ids are each kept.
        val savedToAdd = savedPreferredRetailerList.filter { saved ->
            defaultsList.none { it.id == saved.retailer.id }
        }.map { toOnBoardingRetailer(retailerItem = it, endpointConfig = endpointConfig)}

        // Extra saved entries come first. Defaults [1, 2, 3] and saved [2, 5] give [5, 1, 2 marked
        // preferred, 3].
        return Result.success(savedToAdd + mergedList)
    }
}
