/*
 * Builds a PushSettingsViewModel and the objects it depends on from the dependencies passed in.
 * create accepts only classes to which PushSettingsViewModel can be assigned and throws for
 * anything else. buildViewModel wires up a push settings session, retailer storage, a retailer
 * repository and a use case, then hands them to the view model along with the remaining
 * dependencies. Each call builds a fresh set of these objects, and nothing is cached between
 * calls.
 */
package it.jalvatia.android.ui.mainscreen.highlight.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.country.factory.CountryRegistry
import com.melretec.location.domain.LocationRepository
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.dvc.TrackerSingleton
import com.melretec.sftracker.dvc.pushsettings.PushSettingsSession

import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.handler.tagging.TaggingHandler
import it.jalvatia.android.sdk.domain.getter.SdkGetter
import it.jalvatia.android.ui.drawer.push.settings.PushSettingsActions
import it.jalvatia.android.ui.drawer.push.settings.PushSettingsViewModel
import it.jalvatia.android.ui.preferred.savedsearches.domain.SavedSearchesRepository
import it.jalvatia.android.ui.preferredretailers.data.PreferredRetailerStore
import it.jalvatia.android.ui.preferredretailers.data.RetailerPreferences
import it.jalvatia.android.ui.preferredretailers.data.RetailerRepository
import it.jalvatia.android.ui.preferredretailers.usecases.PreferredRetailersUseCase
import it.jalvatia.android.utils.connection.ConnectionChecker
import it.jalvatia.android.utils.push.PushNotificationGate

class HighlightViewModelFactory(
    private val taggingHandler: TaggingHandler,
    private val preferences: PreferenceStore,
    private val countryFactory: CountryRegistry,
    private val dataGetter: SdkGetter,
    private val pushUtils: PushNotificationGate,
    private val locationDomain: LocationRepository,
    private val pushSettingsUi: PushSettingsActions,
    private val connectionUtils: ConnectionChecker,
    private val positionProvider : PositionProvider,
    private val tracker: TrackingOrigin?,
    private val savedSearches: SavedSearchesRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // The unchecked cast holds because the check above means T is PushSettingsViewModel or one
        // of its supertypes.
        if (modelClass.isAssignableFrom(PushSettingsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return buildViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

    private fun buildViewModel(): PushSettingsViewModel {
        // The claimed tracker context goes both to the settings session and to the view model.
        val baseContext = TrackerSingleton.claim()

        // On each update, the new state's old and new category lists are copied onto the existing
        // state object, which the lambda then returns.
        val pushSettingsRepository = PushSettingsSession.create(baseContext) { oldState, newState, settingsChanged ->
            oldState.apply {
                oldCategories = newState.oldCategories
                newCategories = newState.newCategories
            }
        }

        // The repository and the use case share one store and one preferences wrapper, so both see
        // the same retailer data.
        val preferredRetailerStore = PreferredRetailerStore()
        val retailerPreferences = RetailerPreferences(preferences)

        // The tracker is read through a lambda each time it is needed, and UnknownSession is used
        // when none was supplied.
        val preferredRetailersRepository = RetailerRepository(
            preferredRetailerStore,
            positionProvider,
            { tracker ?: UnknownSession },
            retailerPreferences
        )

        val preferredRetailersUseCase = PreferredRetailersUseCase(
            preferredRetailerStore,
            preferredRetailersRepository,
            retailerPreferences,
            locationDomain
        )

        // The named arguments sit in their own positions among the positional ones, which is what
        // lets Kotlin accept this mixed list.
        return PushSettingsViewModel(
            baseContext,
            pushSettingsRepository,
            countryFactory,
            preferredRetailersUseCase,
            savedSearchesUseCase = savedSearches,
            connectionUtils,
            pushUtils,
            preferences,
            positionProvider,
            locationDomain,
            dataGetter,
            pushSettingsUi,
            taggingHandler = taggingHandler
        )
    }

}
