/*
 * Wires NTP-based time. The single AnalyticsTracker is an NtpTimeSource around an NtpClock
 * requested with true. NtpClock instances are registered under the string form of their Boolean
 * parameter. Each clock creates KronosClock instances through a lambda that calls back into this
 * module's KronosClock factory with ClockFactoryParameters.
 */
package app.di

import app.clock.NtpClock
import app.clock.NtpTimeSource
import app.clock.register
import app.tracking.AnalyticsTracker
import com.lyft.kronos.AndroidClockFactory
import com.lyft.kronos.KronosClock
import com.melmerio.logstreamer.SFTimber
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module
import readiness.ReadinessMonitor

fun timeModule(): Module = module {
    single { createTimeSource(this, it) }
    factory { createTimeSync(this, it) }
    factory { createKronosClock(this, it) }
    // The Boolean given here is forwarded to the lookup of the monitor's dependency.
    factory { ReadinessMonitor(get { parametersOf(it.get<Boolean>()) }) }
}

private fun createTimeSource(scope: Scope, params: ParametersHolder): AnalyticsTracker {
    val ntpClock = scope.get<NtpClock> {
        parametersOf(true)
    }
    return NtpTimeSource(ntpClock, scope.get())
}

private fun createTimeSync(scope: Scope, params: ParametersHolder): NtpClock {
    val registry = NtpClock.registry()
    // The key is the Boolean as text, so true gives "true".
    val key = params.get<Boolean>().toString()
    // Captures the scope, so every call resolves a new KronosClock, since that binding is a
    // factory.
    val kronosClockFactory: (ClockFactoryParameters) -> KronosClock = { parameters ->
        scope.get { parametersOf(parameters) }
    }
    val timber = scope.get<SFTimber>()
    return registry.register(key, NtpClock(kronosClockFactory, timber, params.get<Boolean>()))
}

/**
 * Background sync starts inside apply, so the clock is already syncing when it is returned.
 */
private fun createKronosClock(scope: Scope, params: ParametersHolder): KronosClock {
    val parameters = params.get<ClockFactoryParameters>()
    return AndroidClockFactory.createKronosClock(
        scope.get(),
        parameters.syncListener,
        parameters.ntpHosts,
        parameters.requestTimeoutMillis,
    ).apply { syncInBackground() }
}
