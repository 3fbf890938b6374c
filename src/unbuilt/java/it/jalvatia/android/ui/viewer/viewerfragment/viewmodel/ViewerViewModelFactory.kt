/*
 * Builds a ViewerViewModel together with its whole dependency graph each time one is requested. A
 * tracker session claimed from TrackerSingleton feeds a ViewerSession and a
 * FlyerViewerEventTracker. That event tracker then goes to the closer, flyer, preview and gib use
 * cases, the session controller and the view model itself. Constructor arguments are passed on
 * unchanged, while each remote-config-backed model is built here on its own new
 * FirebaseRemoteConfigProvider. Only ViewerViewModel or one of its supertypes can be requested,
 * and any other class raises IllegalArgumentException.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.location.domain.LocationRepository
import com.melretec.location.position.PositionProvider
import com.melretec.location.position.country.usecases.CountryReader
import com.melretec.sftracker.dvc.TrackerSingleton
import com.melretec.sftracker.device.viewer.ViewerSession

import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.remote.NetworkingHolder
import it.jalvatia.android.retailer.contract.model.RetailerModel
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.session.SessionManager
import it.jalvatia.android.sftracker.SessionTrackingController
import it.jalvatia.android.ui.mainscreen.highlight.viewmodel.crossell.CrossSellViewModel
import it.jalvatia.android.ui.shoppinglist.usecases.shoppinglist.ShoppingListUseCase
import it.jalvatia.android.ui.viewer.admob.model.AdMobModelFactory
import it.jalvatia.android.ui.viewer.advretailermedia.model.AdvRetailerMediaModel
import it.jalvatia.android.ui.viewer.advretailermedia.model.AdvRetailerMediaModelFactory
import it.jalvatia.android.ui.viewer.nextbrochurebutton.RemoteNextBrochureButtonPolicy
import it.jalvatia.android.ui.viewer.shared.status.ViewerStatus
import it.jalvatia.android.ui.viewer.shared.viewmodel.SharedFlyerViewModel
import it.jalvatia.android.ui.viewer.viewerfragment.data.FlyerRepository
import it.jalvatia.android.ui.viewer.viewerfragment.event.FlyerViewerEventTracker
import it.jalvatia.android.ui.viewer.viewerfragment.shared.FlyerViewerViewModel
import it.jalvatia.android.ui.viewer.viewerfragment.usecases.CrossSellFlyersUseCase
import it.jalvatia.android.ui.viewer.viewerfragment.usecases.FlyerGibUseCase
import it.jalvatia.android.ui.viewer.viewerfragment.usecases.NextBrochureEligibility
import it.jalvatia.android.ui.viewer.viewerfragment.usecases.NextBrochureVisibility
import it.jalvatia.android.ui.viewer.viewerfragment.usecases.NextBrochureVisibilityChecker
import it.jalvatia.android.ui.viewer.viewerfragment.usecases.PageUseCase
import it.jalvatia.android.ui.viewer.viewerfragment.usecases.PreviewUseCase
import it.jalvatia.android.ui.viewer.viewerfragment.usecases.ShowFlyerUseCase
import it.jalvatia.android.ui.viewer.viewerfragment.usecases.ViewerCloser
import it.jalvatia.android.ui.viewer.viewerfragment.usecases.ViewerUseCase
import it.jalvatia.android.ui.viewer.viewerfragment.usecases.ViewerUseCaseHolder
import it.jalvatia.android.ui.webflyer.domain.WebFlyerProvider
import it.jalvatia.android.utils.bus.ConnectionStateRepository
import it.jalvatia.android.utils.endpoint.domain.FlyerUrlResolver
import it.jalvatia.android.utils.remoteconfig.AdvBannerConfigProvider
import it.jalvatia.android.utils.remoteconfig.AdvRetailerMediaRemoteConfigProvider
import it.jalvatia.android.utils.remoteconfig.CrossellConfigProvider
import it.jalvatia.android.utils.remoteconfig.NextBrochureButtonConfigProvider

/**
 * Holds the caller's objects only to forward them; brochureId may be null and is handed to
 * ViewerViewModel as is.
 */
class ViewerViewModelFactory(
    private val sharedViewModel: SharedFlyerViewModel,
    private val sharedState: FlyerViewerViewModel,
    private val eventBus: ConnectionStateRepository,
    private val brochureId: Long?,
    private val brochureDataSource: FlyerRepository,
    private val locationRepository: LocationRepository,
    private val endpointProvider: FlyerUrlResolver,
    private val onStatusChanged: (ViewerStatus) -> Unit,
    private val countryProvider: CountryReader,
    private val viewerUseCase: ViewerUseCase,
    private val positionProvider: PositionProvider,
    private val webFlyerRepository: WebFlyerProvider
) : ViewModelProvider.Factory
{
    // The check passes when modelClass is ViewerViewModel or any supertype of it, so asking for
    // ViewModel::class.java also returns a ViewerViewModel.
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ViewerViewModel::class.java)) {
            // The cast cannot be checked at runtime because of generic erasure; the
            // isAssignableFrom test above is what lets a ViewerViewModel stand in for T.
            @Suppress("UNCHECKED_CAST")
            return createViewModel() as T
        }
        // A subclass of ViewerViewModel fails isAssignableFrom just like an unrelated class, so it
        // also ends here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }

    // Nothing is cached: every call claims a new tracker session and builds new use cases, configs
    // and models, so two create calls give independent view models that share only the constructor
    // arguments.
    private fun createViewModel(): ViewerViewModel {
        // The one claimed tracker is shared by the ViewerSession and the event tracker below, so
        // both work against the same session.
        val sessionTracker = TrackerSingleton.instance.claim()
        // The lambda fills dest from src field by field, except enabled, which comes from the
        // isChanging flag rather than from src.
        val viewerSession = ViewerSession.create(sessionTracker) { dest, src, isChanging ->
            dest.enabled = isChanging
            dest.visible = src.visible
            dest.offsetX = src.offsetX
            dest.offsetY = src.offsetY
            dest.itemCount = src.itemCount
            dest.title = src.title
            dest.totalPages = src.totalPages
            // Each also block is a plain assignment of the src value to dest, the same in effect
            // as the direct assignments above.
            src.pageIndex.also { dest.pageIndex = it }
            src.sessionId.also { dest.sessionId = it }
            src.source.also { dest.source = it }
            src.subtitle.also { dest.subtitle = it }
            src.label.also { dest.label = it }
            src.sortOrder.also { dest.sortOrder = it }
            src.caption.also { dest.caption = it }
        }
        // Category lookup is passed as a lambda, so SessionManager is queried each time the
        // tracker resolves an id rather than once when the tracker is built.
        val eventTracker = FlyerViewerEventTracker(
            sessionTracker,
            viewerSession,
            positionProvider,
            webFlyerRepository,
            { findCategory(it) }
        )
        // one shopping list use case and one button config are shared by the use cases below
        val shoppingListUseCase = ShoppingListUseCase(NetworkingHolder.client, positionProvider)
        // Two separate RemoteNextBrochureButtonPolicy objects are built on this one provider, one
        // for eligibility and one for visibility.
        val nextBrochureButtonConfig = NextBrochureButtonConfigProvider(FirebaseRemoteConfigProvider())

        // The same shoppingListUseCase instance goes into both ViewerCloser and the view model,
        // while AdvRetailerMediaModel is constructed separately for each of them.
        val viewModel = ViewerViewModel(
            ViewerUseCaseHolder(
                // the fifth parameter keeps its default value
                ViewerCloser(
                    sharedViewModel.fullDataFlow,
                    eventTracker,
                    eventBus,
                    positionProvider,
                    advRetailerMediaModel = AdvRetailerMediaModel(),
                    retailerModel = RetailerModel(RetailerRepository.getInstance()),
                    shoppingListUseCase = shoppingListUseCase
                ),
                ShowFlyerUseCase(eventTracker),
                PageUseCase(countryReader = countryProvider),
                PreviewUseCase(positionProvider, eventTracker),
                FlyerGibUseCase(positionProvider, eventTracker)
            ),
            locationRepository,
            eventTracker,
            SessionTrackingController(eventTracker),
            brochureId,
            // the sixth parameter keeps its default value
            onStatusChanged = onStatusChanged,
            sharedViewModel = sharedViewModel,
            sharedState = sharedState,
            crossSellFlyersUseCase = CrossSellFlyersUseCase(
                positionProvider,
                CrossSellViewModel(CrossellConfigProvider(FirebaseRemoteConfigProvider()), NetworkingHolder.client)
            ),
            viewerUseCase = viewerUseCase,
            adMobModel = AdMobModelFactory(AdvBannerConfigProvider(FirebaseRemoteConfigProvider())).build(),
            advRetailerMediaConfig = AdvRetailerMediaModelFactory(
                AdvRetailerMediaRemoteConfigProvider(FirebaseRemoteConfigProvider())
            ).build(),
            advRetailerMediaModel = AdvRetailerMediaModel(),
            shoppingListUseCase = shoppingListUseCase,
            nextBrochureEligibility = NextBrochureEligibility(
                RemoteNextBrochureButtonPolicy(nextBrochureButtonConfig),
                brochureDataSource
            ),
            nextBrochureVisibilityChecker = NextBrochureVisibilityChecker(brochureDataSource),
            nextBrochureVisibility = NextBrochureVisibility(RemoteNextBrochureButtonPolicy(nextBrochureButtonConfig)),
            endpointProvider = endpointProvider
        )

        // The view model needs no further setup here, since all its dependencies arrive through
        // the constructor.
        return viewModel
    }

    // Keeping findCategory in the companion means the lambda passed to the event tracker uses no
    // factory state.
    companion object {
        /**
         * SessionManager and RetailerRepository are both fetched through getInstance at call time,
         * and the nullable Category is returned to the event tracker unchanged.
         */
        private fun findCategory(id: Int): Category? = SessionManager.getInstance().getCategory(RetailerRepository.getInstance(), id)
    }
}
