/*
 * Decides whether feature discovery should be shown. Once the preference store says it was already
 * shown, the answer is a successful false. Otherwise the decision is handed to FeatureDiscovery
 * together with a date window.
 */
package it.jalvatia.android.ui.mainscreen.sequentialevent

import com.melretec.location.domain.LocationRepository
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.ui.shoppinglist.usecases.featurediscovery.FeatureDiscovery
import java.util.Calendar
import java.util.Date

class FeatureDiscoveryCheck(private val location: LocationRepository,
                            private val featureDiscovery: FeatureDiscovery = FeatureDiscovery(location),
                            private val preferences: PreferenceStore) : FeatureDiscoveryPolicy {

    override suspend fun shouldShowFeatureDiscovery(): Result<Boolean> {
        if (preferences.isFeatureDiscoveryShown()) {
            return Result.success(false)
        }

        // The start date is two days after now and the end date is now, passed in that argument
        // order.
        val startDate = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 2) }.time
        return featureDiscovery.checkFeatureDiscovery(startDate, Date())
    }

    companion object
}
