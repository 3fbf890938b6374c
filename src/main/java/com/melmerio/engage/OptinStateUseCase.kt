package com.melmerio.engage

/** The user's location opt-in as the tracking layer reports it (OptinStateWorker, attribute "loc_optin"). */
class OptinState(val locationOptin: String)

/** Gives the current [OptinState]. */
fun interface OptinStateProvider {
    fun getOptinState(): OptinState
}

/** What the periodic opt-in report needs: the opt-in state and the tracking event factory. */
class OptinStateUseCase(val optinStateProvider: OptinStateProvider, val trackingEventFactory: AnimationMarker)
