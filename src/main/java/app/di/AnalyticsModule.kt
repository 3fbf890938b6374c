/*
 * Registers the Koin bindings for analytics: one shared legacy events sender, plus factories that
 * build a new analytics service, events repository, API client, UUID generator or uploader on each
 * lookup. Most builders take the caller's parameter holder and pass one of its values on, through
 * parametersOf, to nested lookups. A parameter given when requesting AnalyticsService therefore
 * reaches its clock syncer and its repository, and through the repository the device info too.
 * Dependencies qualified as "io" are resolved by name.
 */
package app.di

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkManager
import app.core.AnalyticsService
import app.core.EventsRepository
import app.device.EnvConfig
import app.clock.register
import app.device.UuidGenerator
import com.melmerio.streamfully.internal.migration.OldSfAnalyticsEventsSender
import eventsync.ApiClient
import eventsync.EventUploader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

fun analyticsModule(): Module = module {
    // Because this is a single, one sender is created on first lookup and then reused for the life
    // of the container.
    single { createEventsSender(this, it) }
    factory { createAnalyticsService(this, it) }
    factory { createEventsRepository(this, it) }
    factory { createApiClient(this, it) }
    factory { createUuidGenerator(this, it) }
    factory { createSdkClient(this, it) }
}

/**
 * Needs a String API key among the parameters, and returns whatever the registry's register call
 * gives back for that key and the newly built uploader.
 */
private fun createSdkClient(scope: Scope, params: ParametersHolder): EventUploader {
    val registry = EventUploader.registry()
    val apiKey = params.get<String>()
    return registry.register(
        apiKey,
        EventUploader(
            scope.get { parametersOf(params.get<Any>()) },
            scope.get { parametersOf(params.get<Any>()) },
            scope.get(named("io")),
        ),
    )
}

private fun createUuidGenerator(scope: Scope, params: ParametersHolder) = UuidGenerator()

/**
 * The token is read from EnvConfig.getEnv() each time a client is built, because this binding is a
 * factory.
 */
private fun createApiClient(scope: Scope, params: ParametersHolder) =
    ApiClient(
        token = scope.get<EnvConfig> { parametersOf(params.get<Any>()) }.getEnv().apiKey,
        analyticsTracker = scope.get()
    )

/**
 * The lifecycle is passed as a lambda, so ProcessLifecycleOwner is read only when the sender calls
 * it. WorkManager is obtained from the Context in the scope.
 */
private fun createEventsSender(scope: Scope, params: ParametersHolder) = OldSfAnalyticsEventsSender(
    eventStore = scope.get(),
    eventWriter = scope.get(),
    logger = scope.get(),
    scheduler = scope.get(named("io")),
    scope = CoroutineScope(Dispatchers.Main),
    lifecycleProvider = { ProcessLifecycleOwner.get().lifecycle },
    workManager = WorkManager.getInstance(scope.get()),
)


private fun createEventsRepository(scope: Scope, params: ParametersHolder) = EventsRepository(
    clockSyncer = scope.get { parametersOf(params.get<Any>()) },
    deviceInfo = scope.get { parametersOf(params.get<Any>()) }
)

/**
 * The same forwarded parameter feeds both the clock syncer and the events repository, which passes
 * it on again.
 */
private fun createAnalyticsService(scope: Scope, params: ParametersHolder) =
    AnalyticsService(
        clockSyncer = scope.get { parametersOf(params.get<Any>()) },
        version = "1.0",
        analyticsTracker = scope.get(),
        uuidGenerator = scope.get(),
        ioScheduler = scope.get(named("io")),
        database = scope.get(),
        eventsRepository = scope.get { parametersOf(params.get<Any>()) },
        oneTimeFlushScheduler = scope.get(),
        timber = scope.get(),
    )
