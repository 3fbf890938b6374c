package com.melretec.networkingcore.melmerio

/** The API key sent as the "key" query parameter. */
interface ApiKeyProvider {
    fun getApiKey(): String
}

/** The Basic-auth credentials of the API. */
interface ApiUserAndPasswordProvider {
    fun getUser(): String

    fun getPassword(): String
}

/** The Basic-auth credentials of the newest services. */
interface ApiEndpoint {
    val username: String
    val password: String
}

/** The environment name the newest services send along. */
interface EnvironmentInfo {
    val environment: String
}
