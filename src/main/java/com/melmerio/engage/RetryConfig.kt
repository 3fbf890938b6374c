package com.melmerio.engage

/** Notification defaults: [policy] gives the title used when a push has none, [maxAttempts] the accent colour (0: none). */
class RetryConfig(@JvmField val policy: IconProvider, @JvmField val maxAttempts: Int)

/** Gives the default title of an Engage notification. */
interface IconProvider {
    fun getDefaultTitle(): String?
}
