package com.melmerio.sdk.advertising

/** Why an ad load failed. */
sealed class AdvLoadError(val message: String?) {
    /** Ad display is disabled by the app configuration. */
    object Forbidden : AdvLoadError("adv display is not enabled")

    /** The ad server had no ad to serve. */
    object NoFill : AdvLoadError("no fill")

    /** The request or the ad page failed. */
    object Unknown : AdvLoadError("unknown error")

    override fun toString(): String = javaClass.simpleName
}
