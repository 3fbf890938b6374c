package it.jalvatia.android.data.remote

import com.melretec.networking.NetworkClient

/**
 * Holds the app's networking client once NetworkBootstrap has built it. Reading [client] before
 * that throws (NetworkBootstrap counts that as not initialized).
 */
object NetworkingHolder {

    private lateinit var current: NetworkClient

    @get:JvmName("client")
    @set:JvmName("client")
    var client: NetworkClient
        get() = current
        set(value) {
            current = value
        }

    fun getClient(): NetworkClient = client
}
