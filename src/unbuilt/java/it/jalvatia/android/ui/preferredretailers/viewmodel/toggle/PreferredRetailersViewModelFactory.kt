/*
 * Builds the preferred-retailer toggle view model for ViewModelProvider by wiring its
 * collaborators by hand. Each create call runs buildViewModel, which makes one
 * PreferredRetailerStore and gives that same instance to the location use case, the retailer
 * repository, the retailer use case and the consent use case, so they all share its state. The
 * injected RetailerDataSource goes to RetailerRepository as repository and to the two use cases as
 * dataSource. The toggle joins the three use cases, and the view model gets the retailers flow,
 * the location use case and the toggle.
 */
package it.jalvatia.android.ui.preferredretailers.viewmodel.toggle

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.domain.LocationRepository
import com.melretec.location.position.PositionProvider
import it.jalvatia.android.cmp.domain.ConsentRepository
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.ui.launchers.pushes.ChannelIds
import it.jalvatia.android.ui.launchers.pushes.PushType2
import it.jalvatia.android.ui.preferredretailers.data.PreferredRetailerStore
import it.jalvatia.android.ui.preferredretailers.data.RetailerDataSource
import it.jalvatia.android.ui.preferredretailers.data.RetailerRepository
import it.jalvatia.android.ui.preferredretailers.toggle.PreferredRetailerToggle
import it.jalvatia.android.ui.preferredretailers.usecases.ConsentUseCase
import it.jalvatia.android.ui.preferredretailers.usecases.LocationUseCase
import it.jalvatia.android.ui.preferredretailers.usecases.RetailerUseCase
import it.jalvatia.android.utils.ext.areNotificationsEnabled
import kotlinx.coroutines.flow.Flow

class PreferredRetailersViewModelFactory(
    private val retailers: Flow<Retailer> ,
    private val trackerProvider: () -> TrackingOrigin,
    private val repository: RetailerDataSource,
    private val consentRepository: ConsentRepository,
    private val positionProvider: PositionProvider,
    private val locationRepository: LocationRepository,
    private val context: Context?
) : ViewModelProvider.Factory {

    /**
     * A new store and object graph is made on every call, so two view models from this factory
     * never share a store.
     */
    private fun buildViewModel(): PreferredRetailerToggleViewModel {
        val store = PreferredRetailerStore()

        val locationUseCase = LocationUseCase(
            store = store,
            locationRepository = locationRepository
        )

        val retailerRepository = RetailerRepository(
            store = store,
            positionProvider = positionProvider,
            trackerProvider = trackerProvider,
            repository = repository
        )

        val retailerUseCase = RetailerUseCase(
            store = store,
            retailerRepository = retailerRepository,
            dataSource = repository,
            locationRepository = locationRepository
        )

        // hasNotification is a lambda, so the shopping-alert permission is read each time the
        // consent use case calls it, not once when the view model is built.
        val consentUseCase = ConsentUseCase(
            store = store,
            retailerRepository = retailerRepository,
            hasNotification = { hasShoppingAlertPermission() },
            dataSource = repository,
            positionProvider = positionProvider,
            consentRepository = consentRepository
        )

        val toggle =  PreferredRetailerToggle(
            locationUseCase = locationUseCase,
            retailerUseCase = retailerUseCase,
            consentUseCase = consentUseCase
        )

        return PreferredRetailerToggleViewModel(
            retailers = retailers,
            locationUseCase = locationUseCase,
            retailerToggle = toggle
        )
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is true when the requested class is PreferredRetailerToggleViewModel or
        // one of its supertypes, and any other class reaches the IllegalArgumentException.
        if (modelClass.isAssignableFrom(PreferredRetailerToggleViewModel::class.java)) {
            return buildViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

    /**
     * Checks notifications on the channel id that ChannelIds returns for SHOPPING_ALERT, through
     * an extension called on the nullable context.
     */
    private fun hasShoppingAlertPermission(): Boolean {
        return context.areNotificationsEnabled(
            ChannelIds.getChannelId(PushType2.SHOPPING_ALERT)
        )
    }
}
