/*
 * Implementations supply the seven abstract methods; d, w and both e overloads are defaults that
 * forward to debug, warn, an ERROR-level log or logException.
 */
package com.melmerio.engage

/** The SDK's logger (see [TimberLogger]). */
interface Logger {
    fun log(message: String, logLevel: LogLevel)
    fun debug(message: String)
    fun warn(message: String)
    fun logException(exception: Exception)
    fun logPushRegistrationId()
    fun logNullBigImageUrl()
    fun logFormatted(message: String, vararg args: Any?)
    fun d(message: String) = debug(message)
    fun w(message: String) = warn(message)
    fun e(message: String) = log(message, LogLevel.ERROR)
    fun e(exception: Exception) = logException(exception)
}
