/*
 * Builds the splash screen's SplashViewModel for ViewModelProvider by combining the services
 * passed to the constructor with helper objects it creates on each call to create. Inside create,
 * one RetailerPreferences wrapper over the shared PreferenceStore and one RetailerRepository are
 * built. Both are handed straight to the view model and also down the RetailerController,
 * RetailerUseCase and RetailerSyncUseCase chain, so those layers work on the same instances. The
 * saved-search pipeline and the RemoteClient are built alongside them, and the shopping alert
 * channel's notification state is read once while the graph is assembled.
 */
package it.jalvatia.android.ui.splashsequantial.init

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melretec.location.country.factory.CountryRegistry
import com.melretec.location.domain.LocationRepository
import com.melretec.location.position.PositionProvider
import com.melretec.networking.NetworkClient
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifiers2

import it.jalvatia.android.cmp.handler.CmpHandler
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.data.remote.NetworkingHolder
import it.jalvatia.android.data.remote.RemoteClient
import it.jalvatia.android.sdk.domain.getter.SdkGetter
import it.jalvatia.android.ui.launchers.pushes.ChannelIds
import it.jalvatia.android.ui.launchers.pushes.PushType2
import it.jalvatia.android.ui.launchers.pushes.services.FcmTokenSource
import it.jalvatia.android.ui.preferred.savedsearches.data.SavedSearchSyncer
import it.jalvatia.android.ui.preferredretailers.data.PreferredRetailerStore
import it.jalvatia.android.ui.preferredretailers.data.RetailerController
import it.jalvatia.android.ui.preferredretailers.data.RetailerPreferences
import it.jalvatia.android.ui.preferredretailers.data.RetailerRepository
import it.jalvatia.android.ui.preferredretailers.usecases.RetailerSyncUseCase
import it.jalvatia.android.ui.preferredretailers.usecases.RetailerUseCase
import it.jalvatia.android.ui.search.repository.SearchRepository
import it.jalvatia.android.utils.connection.ConnectionChecker
import it.jalvatia.android.utils.connection.ConnectionChecker2
import it.jalvatia.android.utils.ext.areNotificationsEnabled
import it.jalvatia.android.utils.gdpr.GdprManager
import it.jalvatia.android.utils.playservices.domain.PlayServicesAvailabilityPolicy
import it.jalvatia.android.utils.worker.domain.WorkScheduler
import it.jalvatia.android.utils.worker.domain.WorkerManager
import it.jalvatia.dataaccess.entity.savedsearches.SavedSearchesStore

/**
 * Holds only the long-lived dependencies; every other object the view model needs is constructed
 * inside create, so each created view model gets its own retailer and saved-search objects.
 */
class SplashViewModelFactory(
    private val appContext: Context,
    private val consentHandler: CmpHandler,
    private val preferences: PreferenceStore,
    private val countryProvider: CountryRegistry,
    private val networkClient: NetworkClient,
    private val pushService: FcmTokenSource,
    private val positionProvider: PositionProvider,
    private val locationRepository: LocationRepository,
    private val sdkGetter: SdkGetter,
    private val gdprManager: GdprManager,
    private val workerScheduler: WorkScheduler,
    private val workerManager: WorkerManager,
    private val playServicesChecker: PlayServicesAvailabilityPolicy,
    private val connectionMonitor: ConnectionChecker2,
    private val connectionStatus: ConnectionChecker,
    private val tracker: Tracker
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom passes when modelClass is SplashViewModel or one of its supertypes, so
        // a SplashViewModel instance is always a valid T in this branch.
        if (modelClass.isAssignableFrom(SplashViewModel::class.java)) {

            val preferredRetailerStore = PreferredRetailerStore()
            // Wraps the app-wide PreferenceStore, and this single wrapper is passed to the
            // repository, the controller and the sync use case, so retailer preferences go through
            // one object.
            val preferredRetailerPreferenceStore = RetailerPreferences(preferences)
            // This is evaluated once, when the view model is built, and the lambda given to
            // RetailerUseCase returns the captured Boolean. A later change to the channel's
            // notification setting is therefore not seen by this instance.
            val isShoppingAlertEnabled = areNotificationsEnabled(
                context = appContext,
                channelId = ChannelIds.getChannelId(PushType2.SHOPPING_ALERT)
            )

            // Shared by the view model and the retailer sync use case
            val retailerRepository = RetailerRepository(
                currentPreferredRetailerStore = preferredRetailerStore,
                positionProvider = positionProvider,
                sessionProvider = { SessionIdentifiers2 },
                localRetailerPreferences = preferredRetailerPreferenceStore,
            )

            // Saved searches go through a SearchRepository over a new SavedSearchesStore. The
            // syncer below combines it with the position provider, the tracker and the client held
            // by NetworkingHolder rather than the injected networkClient.
            val savedSearchRepository =
                SearchRepository(SavedSearchesStore())

            val savedSearchSyncer = SavedSearchSyncer(
                repository = savedSearchRepository,
                positionProvider = positionProvider,
                networkingClient = NetworkingHolder.client,
                tracker = tracker,
            )

            // The suppression covers the cast to T, which holds because of the assignability check
            // above. RemoteClient.create runs here on every call, so each view model gets a remote
            // client built from the context, preferences, country registry, tracker and network
            // client.
            @Suppress("UNCHECKED_CAST")
            return SplashViewModel(
                consentHandler = consentHandler,
                countryProvider = countryProvider,
                sdkGetter = sdkGetter,
                preferences = preferences,
                playServicesChecker = playServicesChecker,
                retailerRepository = retailerRepository,
                savedSearchSyncer = savedSearchSyncer,
                pushService = pushService,
                workerScheduler = workerScheduler,
                retailerController = RetailerController(
                    retailerUseCase = RetailerUseCase(
                        sendAlertEnabled = { isShoppingAlertEnabled },
                        retailerSyncUseCase = RetailerSyncUseCase(
                            currentPreferredRetailerStore = PreferredRetailerStore(),
                            repository = retailerRepository,
                            localRetailerPreferences = preferredRetailerPreferenceStore,
                            locationLibRepository = locationRepository,
                        )
                    ),
                    localRetailerPreferences = preferredRetailerPreferenceStore,
                ),
                connectionMonitor = connectionMonitor,
                positionProvider = positionProvider,
                gdprManager = gdprManager,
                connectionChecker = connectionStatus,
                remoteClient = RemoteClient.create(
                    context = appContext,
                    preferences = preferences,
                    countryProvider = countryProvider,
                    tracker = tracker,
                    client = networkClient
                ),
                workerManager = workerManager,
            ) as T
        }
        // Reached for any class to which SplashViewModel cannot be assigned, such as another
        // screen's view model requested through this factory.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
