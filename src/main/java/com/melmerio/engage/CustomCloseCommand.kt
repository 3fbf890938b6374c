/*
 * Reports the shouldUseCustomClose parameter to the session's custom close listener; only the
 * exact string "true" enables it, and a missing value disables it.
 */
package com.melmerio.engage

internal class CustomCloseCommand(
    args: Map<String, String>,
    session: AdSizeSource,
    logger: Logger
) : Command(args, session, logger) {
    override fun execute() {
        logger.debug("execute command: custom close")

        val shouldUseCustomClose = "true" == params["shouldUseCustomClose"]
        session.customCloseListener.onCustomCloseChanged(shouldUseCustomClose)
    }
}
