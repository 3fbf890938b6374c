package com.melmerio.engage

/** Debug lines of the tracking layer and the Radar receiver. */
object LogHelper {
    @JvmStatic
    fun log(logger: Logger, message: String) = logger.debug(message)
}
