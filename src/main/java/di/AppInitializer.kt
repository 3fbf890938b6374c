package di

import android.content.Context
import app.di.analyticsModule
import app.di.coreModule
import app.di.databaseModule
import app.di.deviceModule
import app.di.loggingModule
import app.di.schedulerModule
import app.di.streamFullyModule
import app.di.timeModule
import app.di.workModule
import com.melmerio.engage.LoggingModule
import com.melmerio.streamfully.internal.migration.OldSfAnalyticsEventsSender
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.parameter.parametersOf
import org.koin.dsl.koinApplication

/**
 * Starts StreamFully's own Koin container, apart from the host app's. Safe to call many times:
 * the first call builds the container, later ones return it.
 */
object AppInitializer {

    @Volatile
    private var application: KoinApplication? = null

    fun init(context: Context): Koin = application?.koin ?: synchronized(this) {
        application ?: koinApplication {
            androidContext(context.applicationContext)
            modules(
                LoggingModule.createModule(),
                loggingModule(),
                schedulerModule(),
                timeModule(),
                deviceModule(),
                databaseModule(),
                workModule(),
                coreModule(),
                analyticsModule(),
                streamFullyModule(),
            )
        }.also { started ->
            application = started
            // Events left by the legacy SFAnalytics client are handed to a client of that name.
            started.koin.get<OldSfAnalyticsEventsSender>().migrate { name -> started.koin.get { parametersOf(name) } }
        }
    }.koin

    /** The started container; fails when [init] has not run yet. */
    val koin: Koin
        get() = checkNotNull(application) { "StreamFully is not initialized" }.koin
}
