package com.melmerio.engage

/** Receiver of an opt-in result, kept by [OptInCallbackHolder] while the installation is created. */
interface OptInListener

/**
 * What [OptInInitCallback] hands to EngageFacade.performOptIn: on success [OptInManager] logs, broadcasts the init
 * status and runs the calls queued before initialisation.
 */
class LoggingOptInListener(
    @JvmField val logger: Logger,
    @JvmField val pendingCalls: CallbackRegistry,
    @JvmField val broadcaster: Broadcaster,
) : OptInListener

/** Holds the listener of the opt-in in progress. */
class OptInCallbackHolder {
    @JvmField
    var listener: OptInListener? = null
}
