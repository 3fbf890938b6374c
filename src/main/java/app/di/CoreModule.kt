/*
 * Registers Koin factories that build an EventGrouper, an EventSyncer and a MetronomeImpl, each
 * created anew on every resolution. The EventSyncer reads the caller's parameters twice: it
 * forwards one value to the repository and sender lookups, and it reads its appId as a String, so
 * callers must supply both.
 */
package app.di

import eventsync.EventGrouper
import eventsync.EventSyncer
import metronome.Metronome
import metronome.MetronomeImpl
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

fun coreModule(): Module = module { registerCoreDefinitions() }

private fun Module.registerCoreDefinitions() {
    factory { createSessionStore(it) }
    factory { createStreamService(it) }
    factory { createLoggedScheduler(it) }
}

private fun Scope.createSessionStore(parameters: ParametersHolder): EventGrouper = EventGrouper()

/**
 * Both the syncer and the metronome below take the scheduler registered under the "io" qualifier,
 * so that binding must exist before either resolves.
 */
private fun Scope.createStreamService(parameters: ParametersHolder): EventSyncer =
    EventSyncer(
        repository = get(parameters = { objectParametersForSession(parameters) }),
        store = get(),
        clock = get(),
        grouper = get(),
        sender = get(parameters = { objectParametersForService(parameters) }),
        scheduler = get(qualifier = named("io")),
        appId = parameters.get<String>(),
        logger = get()
    )

/**
 * Repackages the caller's value as the only parameter of a nested get, and the service variant
 * below does the same.
 */
private fun objectParametersForSession(parameters: ParametersHolder): ParametersHolder =
    parametersOf(parameters.get<Any>())

private fun objectParametersForService(parameters: ParametersHolder): ParametersHolder =
    parametersOf(parameters.get<Any>())

private fun Scope.createLoggedScheduler(parameters: ParametersHolder): Metronome =
    MetronomeImpl(
        scheduler = get(qualifier = named("io")),
        logger = get()
    )
