/*
 * Builds LandingFlyerViewModel for a ViewModelProvider by wiring its collaborators by hand.
 * Constructor arguments supply the context-bound and shared pieces, and createViewModel constructs
 * the rest, some from shared singletons. Each creation gets a tracker retained from
 * TrackerSingleton, a viewer session and an event tracker. The session gets applyViewerSettings as
 * its callback, and the event tracker gets findCategory for category lookups. Both functions live
 * in the private companion. Requests for any unrelated class fail with IllegalArgumentException.
 */
package it.jalvatia.android.ui.viewer.landingactivity.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.location.domain.LocationRepository
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.dvc.TrackerSingleton
import com.melretec.sftracker.device.viewer.ViewerSession
import com.melretec.sftracker.device.viewer.ViewerTrackingState

import it.jalvatia.android.analytics.criteo.CriteoAdLoader
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.remote.NetworkingHolder
import it.jalvatia.android.di.datastore.DataStoreModule
import it.jalvatia.android.domain.AdsTestEnvironment
import it.jalvatia.android.retailer.contract.model.RetailerDataSource
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.session.SessionManager
import it.jalvatia.android.ui.drawer.preferences.domain.repository.AdsPreferenceRepositoryImpl
import it.jalvatia.android.ui.drawer.preferences.domain.usecase.ObserveAdsPreferenceUseCaseImpl
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListData
import it.jalvatia.android.ui.shoppinglist.usecases.shoppinglist.ShoppingListUseCase
import it.jalvatia.android.ui.shoppinglist.usecases.viewer.FlyerCountUseCase
import it.jalvatia.android.ui.viewer.admob.AdEligibility
import it.jalvatia.android.ui.viewer.admob.AdManagerInterstitialWrapper
import it.jalvatia.android.ui.viewer.admob.AdMobConfig
import it.jalvatia.android.ui.viewer.admob.AdRequestBuilderFactory
import it.jalvatia.android.ui.viewer.admob.AdsInterstitialPresenter
import it.jalvatia.android.ui.viewer.admob.AdsManagerImpl
import it.jalvatia.android.ui.viewer.advretailermedia.model.AdvRetailerMediaRepository
import it.jalvatia.android.ui.viewer.advretailermedia.model.AdvRetailerMediaStore
import it.jalvatia.android.ui.viewer.landingactivity.usecase.LandingHintUseCaseImpl
import it.jalvatia.android.ui.viewer.shared.viewmodel.SharedFlyerViewModel
import it.jalvatia.android.ui.viewer.viewerfragment.event.FlyerViewerEventTracker
import it.jalvatia.android.ui.viewer.viewerfragment.utils.BrochureViewerController
import it.jalvatia.android.ui.webflyer.domain.WebFlyerProvider
import it.jalvatia.android.utils.permissions.PermissionChecker
import it.jalvatia.android.utils.permissions.domain.CoarseOnlyLocationCheckImpl
import it.jalvatia.android.utils.permissions.domain.FineLocationCheck
import it.jalvatia.android.utils.remoteconfig.AdvRetailerMediaRemoteConfigProvider
import it.jalvatia.android.utils.remoteconfig.InterstitialUserPreferenceProvider

/**
 * tab may be null and is passed unchanged as the view model's initialTab. positionProvider is
 * shared by the event tracker, the shopping list use case and the view model itself.
 */
class ViewerViewModelFactory(
    private val context: Context,
    private val locationRepository: LocationRepository,
    private val criteoTracker: CriteoAdLoader,
    private val tab: ViewerTab?,
    private val sharedState: SharedFlyerViewModel,
    private val positionProvider: PositionProvider,
    private val webFlyerRepository: WebFlyerProvider,
    private val adMobManager: AdMobConfig,
    private val adsRepository: AdRequestBuilderFactory,
    private val viewerUtils: BrochureViewerController,
    private val permissions: PermissionChecker,
    private val dataRepository: AdsTestEnvironment,
    private val permissionsUseCase: FineLocationCheck,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts LandingFlyerViewModel or any of its supertypes, so asking for
        // ViewModel itself also yields a LandingFlyerViewModel.
        if (modelClass.isAssignableFrom(LandingFlyerViewModel::class.java)) {
            // The unchecked cast holds because T is LandingFlyerViewModel or one of its supertypes
            // here.
            return createViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

    /**
     * Every call builds a new view model with its own session and event tracker; nothing is cached
     * in the factory.
     */
    private fun createViewModel(): LandingFlyerViewModel {
        // retain() runs on every creation, and the same tracker feeds both the session and the
        // event tracker.
        val tracker = TrackerSingleton.instance.retain()
        val session = ViewerSession.create(tracker, ::applyViewerSettings)
        // findCategory lets the event tracker resolve a category from an integer id.
        val ev = FlyerViewerEventTracker(tracker, session, positionProvider, webFlyerRepository, ::findCategory)
        // FirebaseRemoteConfigProvider is built twice, once for the interstitial preference and
        // once for the retailer-media config. The ads preference data store comes from
        // DataStoreModule using the factory context.
        return LandingFlyerViewModel(
            initialTab = tab,
            eventTracker = ev,
            adsPresenter = AdsInterstitialPresenter(
                eligibility = AdEligibility(),
                interstitialWrapper = AdManagerInterstitialWrapper(context),
                adsManager = AdsManagerImpl(context),
                criteoTracker = criteoTracker,
                interstitialConfig = adMobManager,
                adsRepository = adsRepository,
                observeUseCase = LandingHintUseCaseImpl(
                    observeAdsPreferenceUseCase = ObserveAdsPreferenceUseCaseImpl(
                        AdsPreferenceRepositoryImpl(DataStoreModule.instance.provideDataStore(context)),
                    ),
                    showDialog = InterstitialUserPreferenceProvider(FirebaseRemoteConfigProvider()),
                ),
                dataRepository = dataRepository,
            ),
            sharedViewModel = sharedState,
            viewerFlyerController = viewerUtils,
            locationProvider = positionProvider,
            advRetailerMediaRepository = AdvRetailerMediaRepository(
                AdvRetailerMediaRemoteConfigProvider(FirebaseRemoteConfigProvider()),
            ),
            shoppingListUseCase = ShoppingListUseCase(NetworkingHolder.client, positionProvider),
            advRetailerMediaStore = AdvRetailerMediaStore(),
            flyerCountUseCase = FlyerCountUseCase(ShoppingListData(), locationRepository),
            coarseLocationCheckUseCase = CoarseOnlyLocationCheckImpl(permissions),
            fineLocationCheck = permissionsUseCase,
            retailerDataSource = RetailerDataSource(RetailerRepository.getInstance()),
        )
    }

    /**
     * Holds the two callbacks passed into the session and event tracker, so they reach no factory
     * instance state.
     */
    private companion object {
        /**
         * Copies tracking fields from data onto target, except isEnabled, which comes from visible
         * rather than from data. For example, with visible false and data.isVisible true,
         * target.isEnabled becomes false while target.isVisible becomes true.
         */
        fun applyViewerSettings(target: ViewerTrackingState, data: ViewerTrackingState, visible: Boolean) {
            target.isEnabled = visible
            target.pageIndex = data.pageIndex
            target.sessionId = data.sessionId
            target.source = data.source
            target.isVisible = data.isVisible
            target.offsetX = data.offsetX
            target.offsetY = data.offsetY
            target.itemCount = data.itemCount
            target.title = data.title
            target.totalPages = data.totalPages
            target.subtitle = data.subtitle
            target.label = data.label
            target.sortOrder = data.sortOrder
            // Only the fields above are assigned; anything else on target keeps its previous
            // value.
            target.caption = data.caption
        }

        /**
         * Looks up the category through the SessionManager singleton, passing the
         * RetailerRepository singleton; the declared return type is non-null.
         */
        fun findCategory(id: Int): Category = SessionManager.getInstance().getCategory(RetailerRepository.getInstance(), id)
    }
}
