/*
 * Builds the objects the rest of the app depends on, one small provider method per dependency.
 * Each method either forwards to an existing holder or helper, or constructs a fresh instance from
 * its arguments. provideTracker is the only one that checks and changes shared state, by
 * initialising TrackerSingleton on its first use and reusing it afterwards. The Tracker it returns
 * is the kind of argument provideRouter takes.
 */
package it.jalvatia.android.di

import android.content.Context
import com.melretec.common.router.RouterContract
import com.melretec.common.utils.isAndroid12OrAbove
import com.melretec.location.country.CountryLocator
import com.melretec.networking.NetworkClient
import com.melretec.networking.service.mobileuser.userInfo.marketplacemigration.UserIdMigrationPrefs
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.DvcConfig
import com.melretec.sftracker.dvc.DvcDevice
import com.melretec.sftracker.dvc.DvcListener
import com.melretec.sftracker.dvc.TrackerSingleton
import it.jalvatia.android.analytics.install.UtmCampaignTracker
import it.jalvatia.android.data.bus.EventBus
import it.jalvatia.android.data.remote.NetworkingHolder
import it.jalvatia.android.di.datastore.DataStoreModule
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.router.WebRouter
import it.jalvatia.android.screen.domain.TabletDetector
import it.jalvatia.android.session.SessionManager
import it.jalvatia.android.ui.viewer.admob.ContentUrlProvider
import it.jalvatia.android.utils.ScreenMapper
import it.jalvatia.android.utils.ext.ClockProvider
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.c1

/**
 * Gathers the application main dependencies
 */
class AppModule {

    /**
     * Returns whatever NetworkingHolder already holds instead of constructing a client.
     */
    fun provideNetworkingClient(): NetworkClient = NetworkingHolder.getClient()

    fun provideAdmobViewer(
        sessionManager: SessionManager,
        retailerRepository: RetailerRepository,
        countryProvider: CountryLocator
    ): ContentUrlProvider {
        // A new ContentUrlProvider is created on every call.
        return ContentUrlProvider(sessionManager, retailerRepository, countryProvider)
    }

    fun provideCurrentDate(): Date = ClockProvider.currentDate()

    fun provideDispatcher(): CoroutineDispatcher = c1.b()

    fun getScreenIndex(
        tabletDetector: TabletDetector
    ) = ScreenMapper.getScreenIndex(tabletDetector.isTablet)

    fun provideEventFlow() = EventBus.getChanges()

    fun provideDataStore(context: Context) = DataStoreModule.provideDataStore(context)

    fun provideTracker(
        dvcConfig: DvcConfig,
        dvcDevice: DvcDevice,
        dvcListener: DvcListener
    ): Tracker {
        val tracker = TrackerSingleton
        return when {
            // Once the singleton is initialised, the arguments are ignored and the existing
            // tracker is claimed.
            tracker.isInitialized() -> tracker.claim()
            else -> {
                // Init must run before claim on this path. The dvc arguments take effect only
                // here, on the first initialisation.
                tracker.init(dvcConfig, dvcDevice, dvcListener)
                tracker.claim()
            }
        }
    }

    fun provideMarketplaceMigrationService(context: Context): UserIdMigrationPrefs {
        return UserIdMigrationPrefs(context)
    }

    /**
     * Returns isAndroid12OrAbove unchanged.
     */
    fun isCommonFlagEnabled(): Boolean = isAndroid12OrAbove

    /**
     * The lookup is deferred until the supplier is invoked, so each invocation reads the current
     * UTM source, which may be null.
     */
    fun provideInstallIdSupplier(): () -> String? = { getInstallId() }

    private fun getInstallId(): String? {
        return UtmCampaignTracker.getUtmSource()
    }

    fun provideRouter(
        context: Context,
        tracker: Tracker
    ): RouterContract {
        return WebRouter(context, tracker)
    }

    fun provideCoroutineScope(): CoroutineScope {
        // SupervisorJob keeps one failing child coroutine from cancelling its siblings or the
        // scope. Each call returns a separate scope, and the caller is responsible for cancelling
        // it.
        return CoroutineScope(SupervisorJob() + c1.b())
    }
}
