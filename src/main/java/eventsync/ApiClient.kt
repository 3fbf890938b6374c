package eventsync

import app.analytics.AnalyticsApiToken
import app.clock.CryptoUtils
import app.tracking.AnalyticsTracker
import java.util.concurrent.TimeUnit

/**
 * Makes the upload token from the client's API key: the expiry time and the digest of expiry and
 * key. A token is reused until it expires or is cleared (the server refused it).
 */
internal class ApiClient(
    private val token: String,
    private val analyticsTracker: AnalyticsTracker,
) {
    private var current: AnalyticsApiToken? = null

    @Synchronized
    fun token(): AnalyticsApiToken {
        val now = analyticsTracker.now()
        current?.takeIf { now < it.timestampOfGeneration + VALIDITY_MS }?.let { return it }
        val expire = TimeUnit.MILLISECONDS.toSeconds(now + VALIDITY_MS).toString()
        return AnalyticsApiToken(CryptoUtils.toBase64(CryptoUtils.md5(expire + token)), expire, now).also { current = it }
    }

    @Synchronized
    fun clearToken() {
        current = null
    }

    private companion object {
        val VALIDITY_MS = TimeUnit.HOURS.toMillis(1)
    }
}
