package it.jalvatia.android.utils.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The dispatchers the app launches on, and the scope that outlives every screen (start-up work and
 * collectors that run for the whole process).
 */
object CoroutineDispatchers {

    /**
     * A supervisor job, so one failed child does not cancel the others.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun main(): CoroutineDispatcher = Dispatchers.Main

    fun scope(): CoroutineScope = appScope
}
