/*
 * Registers the push token through the manager's held instance, passing true.
 */
package com.melmerio.engage

internal object SyncStartCoroutine {

    suspend fun run(localyticsManager: LocalyticsManager) {
        val localytics = localyticsManager.localytics

        localytics.registerPushToken(true)
    }
}
