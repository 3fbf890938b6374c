package com.melmerio.engage

/** Listener of the MRAID property tracker. */
interface MraidListener {
    fun notifyEvent(continueEvent: Boolean, event: MraidEvent?)
    fun notifyFlag(event: Boolean)
    fun logInfo(msg: String?)
    fun logWarning(warning: String?)
    fun onReady()
}
