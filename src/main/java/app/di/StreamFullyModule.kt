/*
 * Registers Koin definitions for the StreamFully client, clock syncers and the advertising ID
 * provider. The client and the provider pass the caller's parameter on to their own dependencies
 * through the private helpers at the bottom. Each helper rejects an empty parameter holder and
 * forwards only its value. Syncers are looked up by the "sequential" scheduler name, so the module
 * that defines that scheduler must be loaded into the same container.
 */
package app.di

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import app.device.AdvertisingIdProvider
import app.scheduling.OneTimeFlushScheduler
import app.scheduling.PeriodicFlushScheduler
import com.melmerio.logstreamer.SFTimber
import com.melmerio.streamfully.StreamFullyClient
import com.melmerio.streamfully.internal.StreamFully
import io.reactivex.Scheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.error.DefinitionParameterException
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.ext.getFullName
import sync.ClockSyncer

/**
 * Koin module providing StreamFully SDK dependencies.
 */
fun streamFullyModule(): Module = module {

    // StreamFully client
    factory<StreamFullyClient> { params ->
        StreamFully(
            timer = get { requireObjectParamsForConfig(params) },
            eventQueue = get { requireObjectParamsForNetwork(params) },
            settings = get { requireObjectParamsForClockSync(params) },
            periodicFlush = get<PeriodicFlushScheduler>(),
            cache = get<OneTimeFlushScheduler>(),
            scope = CoroutineScope(Dispatchers.Main),
            lifecycleProvider = { ProcessLifecycleOwner.get().lifecycle }
        )
    }

    // One syncer per key, reused through the shared cache
    factory<ClockSyncer> { params ->
        ClockSyncer.instanceCache().getOrPut(
            key = params.get<String>(),
            value = ClockSyncer(
                tag = params.get<String>(),
                logger = get<SFTimber>(),
                ioScheduler = get<Scheduler>(named("sequential"))
            )
        )
    }

    // A new provider is built on every lookup. Its settings come from the caller's parameter, so
    // resolving it with no parameters fails.
    factory<AdvertisingIdProvider> { params ->
        AdvertisingIdProvider(
            context = get<Context>(),
            settings = get { requireObjectParamsForClockFactory(params) },
            logger = get<SFTimber>()
        )
    }
}

/**
 * All four helpers share the same body and differ only in the dependency they are used for.
 */
private fun requireObjectParamsForConfig(params: ParametersHolder): ParametersHolder {
    // Any non-null value matches the type Any, so this fails only when the holder has no value. In
    // that case it throws DefinitionParameterException, which stops the definition from resolving.
    val value = params.getOrNull<Any>() ?: throw DefinitionParameterException("No value found for type '${Any::class.getFullName()}'")
    // Rewrapping the value means the downstream definition receives exactly one parameter, not the
    // caller's whole holder.
    return parametersOf(value)
}

private fun requireObjectParamsForClockSync(params: ParametersHolder): ParametersHolder {
    val value = params.getOrNull<Any>() ?: throw DefinitionParameterException("No value found for type '${Any::class.getFullName()}'")
    return parametersOf(value)
}

private fun requireObjectParamsForNetwork(params: ParametersHolder): ParametersHolder {
    val value = params.getOrNull<Any>() ?: throw DefinitionParameterException("No value found for type '${Any::class.getFullName()}'")
    return parametersOf(value)
}

private fun requireObjectParamsForClockFactory(params: ParametersHolder): ParametersHolder {
    val value = params.getOrNull<Any>() ?: throw DefinitionParameterException("No value found for type '${Any::class.getFullName()}'")
    return parametersOf(value)
}
