package com.melmerio.streamfully

/**
 * The StreamFully server a client sends to: its base [url] and the [apiKey] the upload token is
 * made from.
 *
 * [Default] and [Dev] read their endpoint from the system properties `streamfully.endpoint` /
 * `streamfully.dev.endpoint` (keys `streamfully.key` / `streamfully.dev.key`), which point at this
 * machine unless set. [MetaData] takes them from the manifest (`sf_endpoint_<name>`,
 * `sf_key_<name>`).
 */
sealed class EnvType {
    abstract val url: String
    abstract val apiKey: String

    object Default : EnvType() {
        override val url: String get() = System.getProperty("streamfully.endpoint", LOCAL_ENDPOINT)
        override val apiKey: String get() = System.getProperty("streamfully.key", "")
    }

    object Dev : EnvType() {
        override val url: String get() = System.getProperty("streamfully.dev.endpoint", LOCAL_ENDPOINT)
        override val apiKey: String get() = System.getProperty("streamfully.dev.key", "")
    }

    object MetaData : EnvType() {
        override val url: String get() = Default.url
        override val apiKey: String get() = Default.apiKey
    }

    data class Custom(override val url: String, override val apiKey: String) : EnvType()

    private companion object {
        const val LOCAL_ENDPOINT = "http://127.0.0.1:8089/"
    }
}
