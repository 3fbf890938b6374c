/*
 * Builds a SplashViewModel and its collaborators for the ViewModel provider. createViewModel
 * passes the intent to a PushIntentResolver and places that behind a DeepLinkSplashResolver that
 * receives the deep link arguments. It builds the presenter and the push permission syncer from
 * the injected stores and managers. create rejects unrelated classes before building anything, and
 * each call produces a new object graph.
 */
package it.jalvatia.android.ui.splashsequantial

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melretec.location.domain.LocationRepository
import com.melretec.location.position.PositionProvider
import it.jalvatia.android.cmp.handler.CmpHandler
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.router.WebRouter
import it.jalvatia.android.ui.gdpr.GdprNavigator
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.PushBehavior
import it.jalvatia.android.ui.preferred.savedsearches.domain.SavedSearchByIdSource
import it.jalvatia.android.ui.splashsequantial.notification.PushPermissionSyncer
import it.jalvatia.android.utils.gdpr.GdprManager
import it.jalvatia.android.utils.permissions.LocationPermissionChecker
import it.jalvatia.android.utils.permissions.domain.CoarseLocationCheckImpl
import it.jalvatia.android.viewer.contract.router.ViewerRouter

/**
 * Constructor values are captured once, so each view model this factory builds sees the same
 * intent, deep link and flags.
 */
class SplashViewModelFactory(
    private val context: Context,
    private val intent: Intent,
    private val runOnboarding: Boolean,
    private val deeplinkUri: Uri?,
    private val deepLinkAction: String?,
    private val analyticsContext: String?,
    private val cmpHandler: CmpHandler,
    private val gdprManager: GdprManager,
    private val preferencesStore: PreferenceStore,
    private val locationRepository: LocationRepository,
    private val positionProvider: PositionProvider,
    private val gdprNavigator: GdprNavigator,
    private val viewerRouter: ViewerRouter,
    private val savedSearchByIdSource: SavedSearchByIdSource
) : ViewModelProvider.Factory {

    private fun createViewModel(): SplashViewModel {
        // The push resolver becomes the splash step, so it only runs when runOnboarding is true.
        val pushIntentResolver = PushIntentResolver(
            intent = intent,
            pushBehavior = PushBehavior(
                context,
                viewerRouter = viewerRouter,
                webRouter = WebRouter(context),
                savedSearchByIdSource = savedSearchByIdSource
            ),
            positionProvider = positionProvider
        )

        // runOnboarding is passed as runSequence, and analyticsContext as the campaign id attached
        // to a deep link result.
        val onboardingRouteResolver = DeepLinkSplashResolver(
            context = context,
            runSequence = runOnboarding,
            deepLinkUri = deeplinkUri,
            action = deepLinkAction,
            campaignId = analyticsContext,
            splashStep = pushIntentResolver
        )

        // A single permission checker instance is shared by the push permission syncer and the
        // coarse location check.
        val locationPermissionChecker = LocationPermissionChecker(context)
        val pushPermissionSyncer = PushPermissionSyncer(
            preferenceStore = preferencesStore,
            locationPermissionChecker = locationPermissionChecker
        )

        val splashPresenter = SplashPresenter(
            cmpHandler = cmpHandler,
            preferenceStore = preferencesStore,
            gdprNavigator = gdprNavigator,
            gdprManager = gdprManager,
            coarseLocationCheck = CoarseLocationCheckImpl(
                locationPermissionChecker = locationPermissionChecker
            )
        )

        return SplashViewModel(
            splashResolver = onboardingRouteResolver,
            splashPresenter = splashPresenter,
            positionProvider = positionProvider,
            locationRepository = locationRepository,
            pushPermissionSyncer = pushPermissionSyncer
        )
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom passes for SplashViewModel or any of its supertypes, such as ViewModel
        // itself; any other class fails here.
        if (!modelClass.isAssignableFrom(SplashViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }

        // The cast holds because the check above guarantees that SplashViewModel is a subtype of
        // T.
        @Suppress("UNCHECKED_CAST")
        return createViewModel() as T
    }
}
