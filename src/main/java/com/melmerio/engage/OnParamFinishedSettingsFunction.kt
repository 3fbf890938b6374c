/*
 * The first invocation marks settings as finished and fires the MRAID ready event through
 * JavaScript, or logs a warning for a non-MRAID banner. Every invocation schedules a visibility
 * check, and the first one schedules it twice.
 */
package com.melmerio.engage

internal class OnParamFinishedSettingsFunction(private val receiver: AdSizeSource) : () -> Unit {
    override fun invoke() {
        // settingsFinished makes the ready event fire at most once, however often this runs.
        if (!receiver.settingsFinished) {
            receiver.settingsFinished = true
            if (!receiver.isMraid) {
                val logger = receiver.logger
                logger.log(
                    "fireReady() called, Banner is not mraid!",
                    logLevel = LogLevel.WARN
                )
            } else {
                receiver.evaluateJs("window.mraidbridge.fireReadyEvent();")
            }

            receiver.callback?.adLayout?.scheduleVisibilityCheck()
        }

        receiver.callback?.adLayout?.scheduleVisibilityCheck()
    }
}
