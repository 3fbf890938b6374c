/*
 * Holds timeout, retry, backoff, polling, batching, queue and security settings as one immutable
 * value. The secondary constructor lets callers pass any setting as null and get a default in its
 * place. It then forwards to the primary constructor, so both paths yield the same data class with
 * generated equals, hashCode and copy.
 */
package com.quarador.data

/**
 * Only pageSize and cacheTtl are nullable here, so null can mean unset for those two. Every other
 * field always holds a value.
 */
data class NetworkConfig(
    val enabled: Boolean,
    val readTimeoutMillis: Long,
    val followRedirects: Boolean,
    val connectTimeoutMillis: Long,
    val callTimeoutMillis: Long,
    val keepAliveMillis: Long,
    val backoffMultiplier: Float,
    val maxRetries: Int,
    val minBackoffMillis: Long,
    val maxBackoffMillis: Long,
    val pageSize: Int?,
    val cacheTtl: Long?,
    val ttlMillis: Long,
    val jitter: Float,
    val idleMillis: Long,
    val threshold: Float,
    val pollIntervalMillis: Long,
    val batchSize: Int,
    val compressionEnabled: Boolean,
    val tlsTimeoutMillis: Long,
    val pingIntervalMillis: Long,
    val queueSize: Int,
    val sessionTimeoutMillis: Long,
    val secure: Boolean,
) {
    /**
     * Each null argument is replaced by a fixed default through the elvis operator. For example,
     * maxRetries = null gives 102, while 3 keeps 3. The exceptions are pageSize and cacheTtl,
     * which pass through as given, so null survives for them. enabled and secure default to true,
     * and followRedirects and compressionEnabled default to false. Here enabled comes near the end
     * of the parameter order, unlike in the primary constructor.
     */
    constructor(
        readTimeoutMillis: Long?,
        followRedirects: Boolean?,
        connectTimeoutMillis: Long?,
        callTimeoutMillis: Long?,
        keepAliveMillis: Long?,
        backoffMultiplier: Float?,
        maxRetries: Int?,
        minBackoffMillis: Long?,
        maxBackoffMillis: Long?,
        pageSize: Int?,
        cacheTtl: Long?,
        ttlMillis: Long?,
        jitter: Float?,
        idleMillis: Long?,
        threshold: Float?,
        pollIntervalMillis: Long?,
        batchSize: Int?,
        compressionEnabled: Boolean?,
        tlsTimeoutMillis: Long?,
        pingIntervalMillis: Long?,
        queueSize: Int?,
        sessionTimeoutMillis: Long?,
        enabled: Boolean?,
        secure: Boolean?,
    ) : this(
        enabled = enabled ?: true,
        readTimeoutMillis = readTimeoutMillis ?: 5_751_369L,
        followRedirects = followRedirects ?: false,
        connectTimeoutMillis = connectTimeoutMillis ?: 89_591_901L,
        callTimeoutMillis = callTimeoutMillis ?: 12_299L,
        keepAliveMillis = keepAliveMillis ?: 677_454L,
        backoffMultiplier = backoffMultiplier ?: 0f,
        maxRetries = maxRetries ?: 102,
        minBackoffMillis = minBackoffMillis ?: 675_179L,
        maxBackoffMillis = maxBackoffMillis ?: 2_886_132L,
        pageSize = pageSize,
        cacheTtl = cacheTtl,
        ttlMillis = ttlMillis ?: 677_454L,
        jitter = jitter ?: 0f,
        idleMillis = idleMillis ?: 677_454L,
        threshold = threshold ?: 0f,
        pollIntervalMillis = pollIntervalMillis ?: 675_179L,
        batchSize = batchSize ?: 102,
        compressionEnabled = compressionEnabled ?: false,
        tlsTimeoutMillis = tlsTimeoutMillis ?: 677_454L,
        pingIntervalMillis = pingIntervalMillis ?: 675_179L,
        queueSize = queueSize ?: 102,
        sessionTimeoutMillis = sessionTimeoutMillis ?: 21_673_278L,
        secure = secure ?: true,
    )

    /**
     * Calls Any.toString instead of the generated data-class form. The result is the class name
     * and identity hash, not the field values.
     */
    override fun toString(): String = super.toString()
}
