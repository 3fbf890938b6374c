/*
 * Wires the preferred-retailer feature. The PreferredRetailer entity is wrapped in a store, and
 * the repository, position provider, retailer data source and a TrackingOrigin are combined into
 * use cases for notifications, push launching, selection and search. Three providers each build
 * their own RetailerRepository from the same inputs, so those are separate objects. Notification
 * checks reach use cases as lambdas, so they run only when invoked. No binding here is scoped.
 */
package it.jalvatia.android.di.preferredretailer

import android.content.Context
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.position.PositionProvider
import com.melretec.networking.service.flyer.FlyerService
import com.melretec.sftracker.dvc.session.identifiers.ErrorEventId
import com.melretec.sftracker.dvc.session.identifiers.FirstSessionIdentifier
import dagger.Module
import dagger.Provides
import it.jalvatia.android.cmp.domain.ConsentStatusProvider
import it.jalvatia.android.data.bus.EventBus
import it.jalvatia.android.retailer.feature.repository.RetailerFeatureRepository
import it.jalvatia.android.ui.launchers.pushes.ChannelIds
import it.jalvatia.android.ui.launchers.pushes.PushType
import it.jalvatia.android.ui.preferredretailers.data.PreferredRetailerDataSet
import it.jalvatia.android.ui.preferredretailers.data.PreferredRetailerRepository
import it.jalvatia.android.ui.preferredretailers.data.PreferredRetailerStore
import it.jalvatia.android.ui.preferredretailers.data.RetailerDataSource
import it.jalvatia.android.ui.preferredretailers.data.RetailerRepository
import it.jalvatia.android.ui.preferredretailers.usecases.PreferredRetailerSelection
import it.jalvatia.android.ui.preferredretailers.usecases.RetailerNotificationUseCase
import it.jalvatia.android.ui.preferredretailers.usecases.RetailerSelectionUseCase
import it.jalvatia.android.ui.preferredretailers.usecases.RetailerUseCase
import it.jalvatia.android.ui.preferredretailers.usecases.interfaces.LaunchPushUseCase
import it.jalvatia.android.ui.preferredretailers.usecases.interfaces.PreferredRetailerInsertUseCase
import it.jalvatia.android.ui.preferredretailers.usecases.interfaces.PreferredRetailerSource
import it.jalvatia.android.ui.preferredretailers.usecases.interfaces.PreferredRetailersSource
import it.jalvatia.android.ui.preferredretailers.usecases.interfaces.RetailerSelector
import it.jalvatia.android.ui.search.engine.source.RetailerSearchSource
import it.jalvatia.android.ui.search.engine.source.SearchSource
import it.jalvatia.android.utils.ext.areNotificationsEnabled
import it.jalvatia.android.utils.remoteconfig.OnboardingRemoteConfigData
import it.jalvatia.dataaccess.entity.preferredretailers.PreferredRetailer
import kotlinx.coroutines.i0

@Module
class PreferredRetailerModule {

    /**
     * Exposes the FirstSessionIdentifier object under the TrackingOrigin type.
     */
    @Provides
    fun provideFirstSessionIdentifier(): TrackingOrigin {
        return FirstSessionIdentifier
    }

    /**
     * Exposes the ErrorEventId object, also under the TrackingOrigin type.
     */
    @Provides
    fun provideSecondSessionIdentifier(): TrackingOrigin {
        return ErrorEventId
    }

    /**
     * Returns its argument unchanged; only the tracker lambda in provideRetailerSelectionUseCases
     * calls it.
     */
    private fun asTrackerForLocation(
        origin: TrackingOrigin
    ): TrackingOrigin {
        return origin
    }

    /**
     * Identity helper called only from the tracker lambda in provideRetailerSelection.
     */
    private fun asTrackerForPosition(
        origin: TrackingOrigin
    ): TrackingOrigin {
        return origin
    }

    /**
     * Identity helper called only from the tracker lambda in provideRetailerDataSet.
     */
    private fun asTrackerForRetailer(
        origin: TrackingOrigin
    ): TrackingOrigin {
        return origin
    }

    /**
     * Wraps the entity bound by PreferredRetailerEntityModule in a new PreferredRetailerStore on
     * each injection.
     */
    @Provides
    fun provideRetailerRepository(
        preferredRetailer: PreferredRetailer
    ): PreferredRetailerStore {
        return PreferredRetailerStore(preferredRetailer)
    }

    /**
     * Calls value() when this binding is injected, so a consumer keeps whatever object was
     * returned at that moment.
     */
    @Provides
    fun provideRemoteConfigValue(
        rcProvider: RemoteConfigProvider<OnboardingRemoteConfigData>
    ): OnboardingRemoteConfigData {
        return rcProvider.value()
    }

    @Provides
    fun provideRetailerNotificationUseCase(
        context: Context,
        flyerService: FlyerService,
        preferredRetailerRepository: PreferredRetailerRepository,
        position: PositionProvider,
    ): PreferredRetailersSource {
        // isShoppingAlertEnabled is passed as a lambda, so the channel check runs each time the
        // use case invokes it rather than once at injection.
        return RetailerNotificationUseCase(
            preferredRetailerStore = preferredRetailerRepository,
            positionStore = position,
            isShoppingAlertEnabled = { isShoppingAlertPermitted(context) },
            flyerService = flyerService,
        )
    }

    /**
     * Depends on PreferredRetailerSource, a different type from the PreferredRetailersSource
     * returned by the provider above.
     */
    @Provides
    fun provideLaunchPushUseCase(
        context: Context,
        preferredRetailerSource: PreferredRetailerSource
    ): LaunchPushUseCase {
        return RetailerUseCase(
            isShoppingAlertEnabled = { isShoppingAlertAvailable(context) },
            preferredRetailerSource = preferredRetailerSource,
        )
    }

    /**
     * Builds its own RetailerRepository for preferredRetailerDataSet, separate from those made in
     * provideRetailerSelection and provideRetailerDataSet, though all three share the injected
     * repository, position and data source.
     */
    @Provides
    fun provideRetailerSelectionUseCases(
        context: Context,
        tracker: TrackingOrigin,
        preferredRetailerRepository: PreferredRetailerRepository,
        position: PositionProvider,
        retailerDataSet: RetailerDataSource,
        consentStatusProvider: ConsentStatusProvider,
    ): PreferredRetailerInsertUseCase {
        // The inner repository gets its tracker through a lambda that yields the injected
        // TrackingOrigin unchanged.
        return RetailerSelectionUseCase(
            preferredRetailerRepository = preferredRetailerRepository,
            preferredRetailerDataSet = RetailerRepository(
                preferredRetailerRepository,
                position,
                tracker = { asTrackerForLocation(tracker) },
                retailerDataSet,
            ),
            isShoppingAlertEnabled = { isShoppingAlertEnabled(context) },
            retailerDataSet = retailerDataSet,
            positionStore = position,
            consentStatusProvider = consentStatusProvider,
        )
    }

    @Provides
    fun provideRetailerSelection(
        preferredRetailerSet: PreferredRetailerRepository,
        tracker: TrackingOrigin,
        retailerDataSet: RetailerDataSource,
        position: PositionProvider,
    ): RetailerSelector {
        // This repository lives only inside the selector and is not the PreferredRetailerDataSet
        // binding.
        val retailerDataSource = RetailerRepository(
            preferredRetailerSet,
            position,
            tracker = { asTrackerForPosition(tracker) },
            retailerDataSet,
        )
        // The named retailerDataSet argument receives the repository just built, while the raw
        // injected RetailerDataSource goes to retailerSet.
        return PreferredRetailerSelection(
            preferredRetailerSet,
            retailerDataSet = retailerDataSource,
            retailerSet = retailerDataSet
        )
    }

    /**
     * Creates a fresh RetailerRepository on every injection, exposed as PreferredRetailerDataSet.
     */
    @Provides
    fun provideRetailerDataSet(
        tracker: TrackingOrigin,
        preferredRetailerSet: PreferredRetailerRepository,
        position: PositionProvider,
        retailerDataSet: RetailerDataSource,
    ): PreferredRetailerDataSet {
        return RetailerRepository(
            preferredRetailerSet,
            position,
            tracker = { asTrackerForRetailer(tracker) },
            retailerDataSet,
        )
    }

    @Provides
    fun provideSearchSource(
        retailerRepository: RetailerFeatureRepository,
        dispatcherDefault: i0,
    ): SearchSource {
        // The search source is built from whatever retailers() returns when this binding is
        // created.
        return RetailerSearchSource(retailerRepository.retailers())
    }

    /**
     * Exposes the EventBus object itself as the binding.
     */
    @Provides
    fun provideBusEvents(): EventBus {
        return EventBus
    }

    /**
     * True when notifications are enabled for the channel id that ChannelIds gives for
     * SHOPPING_ALERT; used by the selection use case.
     */
    private fun isShoppingAlertEnabled(context: Context): Boolean {
        return context.areNotificationsEnabled(
            ChannelIds.getChannelId(
                PushType.SHOPPING_ALERT
            )
        )
    }

    /**
     * Same channel check as isShoppingAlertEnabled; used by the push-launch use case.
     */
    private fun isShoppingAlertAvailable(context: Context): Boolean {
        return context.areNotificationsEnabled(
            ChannelIds.getChannelId(
                PushType.SHOPPING_ALERT
            )
        )
    }

    /**
     * Same channel check again; used by the notification use case.
     */
    private fun isShoppingAlertPermitted(context: Context): Boolean {
        return context.areNotificationsEnabled(
            ChannelIds.getChannelId(
                PushType.SHOPPING_ALERT
            )
        )
    }
}
