package it.jalvatia.android.data.remote

import com.melretec.networking.ApiOrchestration

/**
 * Holds the app's ApiOrchestration (the Rx and coroutine service DAOs and the mobile user) once the
 * API engine has built it. Reading it before that throws.
 */
object ApiOrchestratorProvider {

    private lateinit var current: ApiOrchestration

    @get:JvmName("apiOrchestration")
    @set:JvmName("apiOrchestration")
    var apiOrchestration: ApiOrchestration
        get() = current
        set(value) {
            current = value
        }

    @JvmStatic
    fun getApiOrchestration(): ApiOrchestration = apiOrchestration
}
