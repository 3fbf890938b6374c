/*
 * Waits two seconds, then asks the given manager to update the installation.
 */
package com.melmerio.engage

import kotlinx.coroutines.delay

internal suspend fun delayedAction(target: InstallationSyncManager) {
    delay(2000L)
    target.updateInstallation()
}
