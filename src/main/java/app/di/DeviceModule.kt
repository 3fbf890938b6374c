/*
 * Registers Koin definitions for environment config, device info and a shared CompositeDisposable.
 * EnvConfig and DeviceInfo are factories, built on each resolution from the caller's parameters
 * plus objects already in the container, chiefly the Android Context.
 */
package app.di

import android.content.Context
import android.telephony.TelephonyManager
import app.clock.DeviceInfo
import app.device.DeviceInfoProvider
import app.device.EnvConfig
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module

fun deviceModule(): Module = module { registerDeviceDefinitions() }

private fun Module.registerDeviceDefinitions() {
    factory { createNamedContext(it) }
    factory { createDeviceInfo(it) }
    // Unlike the factories here, single keeps one CompositeDisposable for the whole container, shared by every
    // resolver.
    single { createDisposable(it) }
}

/**
 * The String comes from the caller's parameters, and the second argument is resolved from the
 * container.
 */
private fun Scope.createNamedContext(parameters: ParametersHolder): EnvConfig =
    EnvConfig(parameters.get<String>(), get())

/**
 * Display metrics and the telephony service are passed as nullable, so a null resources object or
 * an absent telephony service yields null instead of throwing.
 */
private fun Scope.createDeviceInfo(parameters: ParametersHolder): DeviceInfo {
    val context = get<Context>()
    return DeviceInfoProvider(
        context,
        get(parameters = { objectParametersForDevice(parameters) }),
        context.resources?.displayMetrics,
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    )
}

private fun objectParametersForDevice(parameters: ParametersHolder): ParametersHolder =
    parametersOf(parameters.get<Any>())

private fun Scope.createDisposable(parameters: ParametersHolder): CompositeDisposable =
    CompositeDisposable()
