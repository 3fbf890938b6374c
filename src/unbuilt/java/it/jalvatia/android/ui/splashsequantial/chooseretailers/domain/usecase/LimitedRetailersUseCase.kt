package it.jalvatia.android.ui.splashsequantial.chooseretailers.domain.usecase

import it.jalvatia.android.ui.splashsequantial.chooseretailers.domain.model.OnBoardingRetailer
import it.jalvatia.android.ui.splashsequantial.chooseretailers.domain.repository.DefaultRetailersRepository

/**
 * Default [RetailersUseCase] implementation.
 *
 * Fetches the full retailer list from [defaultRetailersRepository] and applies
 * an optional [limit] to restrict how many retailers are returned.
 * When [limit] is 0, the full list is returned.
 *
 * @property defaultRetailersRepository The repository that supplies the full retailer list.
 */
class LimitedRetailersUseCase(
    private val defaultRetailersRepository: DefaultRetailersRepository
) : RetailersUseCase {

    /**
     * Returns up to [limit] retailers from the repository.
     *
     * @param limit Maximum number of retailers to return. A value of 0 returns all available retailers.
     * @return The (possibly truncated) list of [OnBoardingRetailer] objects.
     */
    override fun getRetailers(limit: Int): List<OnBoardingRetailer> {
        val allRetailers = defaultRetailersRepository.getDefaultRetailers()
        // With 5 retailers, limit 3 gives the first 3 and limit 0 gives all 5; a limit above the
        // size returns the whole list, and a negative limit makes take throw.
        return if (limit == 0) allRetailers else allRetailers.take(limit)
    }
}
