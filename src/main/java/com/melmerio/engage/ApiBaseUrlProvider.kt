package com.melmerio.engage

/**
 * Where the Engage API is: the Retrofit base URL and the API version put as the first path
 * segment of every EngageApi call. Both are settings (tests point the base URL at this machine).
 */
class ApiBaseUrlProvider @JvmOverloads constructor(
    val baseUrl: String = DEFAULT_BASE_URL,
    val apiVersion: String = DEFAULT_API_VERSION,
) {
    companion object {
        const val DEFAULT_BASE_URL = "https://api-network.example/"
        const val DEFAULT_API_VERSION = "v1"
    }
}
