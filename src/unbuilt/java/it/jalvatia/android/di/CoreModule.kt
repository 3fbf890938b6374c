/*
 * Supplies app-wide values and services to the Hilt singleton component. Several providers return
 * the same type (Boolean, Int, Flow<Boolean>, function types), so each carries a qualifier
 * annotation to keep Dagger's bindings apart. Only ApiOrchestration and SFTracker are marked
 * @Singleton; every other provider runs again on each injection. Some values are computed right
 * away, while the function-typed bindings read their value only when the consumer invokes them.
 */
package it.jalvatia.android.di

import android.content.Context
import com.melretec.common.utils.supportsS
import com.melretec.location.country.resources.ResourceManager
import com.melretec.location.di.location.UpdateApplication
import com.melretec.networking.ApiOrchestration
import com.melretec.sftracker.base.SFTracker
import com.melretec.sftracker.dvc.SFTrackerProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import it.jalvatia.android.data.bus.ApiEngineEventBus
import it.jalvatia.android.data.remote.ApiOrchestratorProvider
import it.jalvatia.android.retailer.feature.repository.data.RetailersRepository
import it.jalvatia.android.session.CategoriesRepository
import it.jalvatia.android.ui.viewer.admob.ContentUrlProviderImpl
import it.jalvatia.android.utils.EnviromentUtils
import it.jalvatia.android.utils.ScreenHelper
import it.jalvatia.android.utils.bus.coroutines.NetworkConnectionCoroutinesEventBus
import it.jalvatia.android.utils.calculateColumns
import it.jalvatia.android.utils.ext.getDateWithoutTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import javax.inject.Singleton

/**
 * Dagger Hilt module for all the core global dependencies
 */
@Module
@InstallIn(SingletonComponent::class)
class CoreModule {

    /**
     * The result comes from supportsS() and is computed again for each consumer because the
     * binding has no scope.
     */
    @Provides
    @SupportsAndroidS
    fun provideSupportsAndroidS(): Boolean {
        return supportsS()
    }

    @Provides
    @IsTablet
    fun checkIsTablet(@ApplicationContext context: Context): Boolean =
        EnviromentUtils.isTablet(context)

    /**
     * The binding is a lambda, not a String, so getUTMSource() runs each time the consumer calls
     * it and not when the consumer is injected.
     */
    @Provides
    @UtmSource
    fun provideUtmSource(): () -> String {
        return { getUTMSource() }
    }

    /**
     * Calling the lambda returns at once after launching on the IO dispatcher; the launched
     * coroutine switches to Main, so updateApplicationIfNeeded always runs on the main thread.
     */
    @Provides
    @UpdateApplication
    fun provideUpdateApplication(): () -> Unit {
        return {
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    updateApplicationIfNeeded()
                }
            }
        }
    }

    /**
     * The lambda reads hasConnection on every call, so a long-lived consumer sees the current
     * state rather than the state at injection time.
     */
    @Provides
    @HasConnection
    fun provideHasConnection(): () -> Boolean {
        return { hasConnection }
    }


    /**
     * The result is an unscoped Int, so each consumer keeps the resolution as it was when that
     * consumer was created.
     */
    @Provides
    @DisplayResolution
    fun provideScreenResolution(): Int {
        return ScreenHelper.getDisplayResolution()
    }

    @Provides
    @NumberOfColumns
    fun provideNumberOfColumns(): Int {
        return calculateColumns()
    }

    /**
     * Without a scope, each injection builds a new ContentUrlProviderImpl from the three
     * repositories Dagger resolves.
     */
    @Provides
    fun provideContentUrlProviderImpl(
        categoriesRepository: CategoriesRepository,
        retailersRepository: RetailersRepository,
        resourceManager: ResourceManager
    ): ContentUrlProviderImpl {
        return ContentUrlProviderImpl(
            categoriesRepository,
            retailersRepository,
            resourceManager
        )
    }

    @Provides
    @Singleton
    fun provideApiOrchestration(): ApiOrchestration {
        return ApiOrchestratorProvider.getApiOrchestration()
    }

    @IoCoroutinesDispatcher
    @Provides
    fun provideIoCoroutinesDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    /**
     * The bus is returned as an object value, so every injection gets the same instance.
     */
    @Provides
    fun provideNetworkConnectionCoroutinesEventBus(): NetworkConnectionCoroutinesEventBus {
        return NetworkConnectionCoroutinesEventBus
    }

    /**
     * The date is evaluated per injection, so a consumer built before midnight keeps the earlier
     * day.
     */
    @Provides
    @DateWithoutTime
    fun provideDateWithoutTime(): Date {
        return getDateWithoutTime()
    }

    @Singleton
    @Provides
    fun provideSFTracker(): SFTracker {
        return SFTrackerProvider.get()
    }

    /**
     * This binding shares the Flow<Boolean> type with the next one, so only the qualifier tells
     * Dagger which bus a consumer receives.
     */
    @Provides
    @ObserveApiEngineComplete
    fun provideObserveApiEngineComplete() : Flow<Boolean> {
        return ApiEngineEventBus.observeApiEngineCompleteBus
    }

    @Provides
    @ObserveNetworkingConnection
    fun provideObserveNetworkingConnection() : Flow<Boolean> {
        return NetworkConnectionCoroutinesEventBus.observeNetworkConnectionBus
    }
}
