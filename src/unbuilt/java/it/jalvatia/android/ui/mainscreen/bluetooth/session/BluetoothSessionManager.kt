/*
 * Decides whether and how the Bluetooth permission prompt appears, combining a remote config,
 * stored counters and flags, a permission check and a feature switch. displayMode is read to pick
 * the mode. onFirstScreenShown or onScreenShown is called once the prompt is displayed, and
 * updateSession adjusts the stored counters. The counters persist in BluetoothPreferences, while
 * hasShownInSession lives only in this object, which getOrCreate keeps as a single shared
 * instance.
 */
package it.jalvatia.android.ui.mainscreen.bluetooth.session

import it.jalvatia.android.ui.mainscreen.bluetooth.preferences.BluetoothPreferences
import it.jalvatia.android.ui.mainscreen.bluetooth.utils.DisplayMode
import it.jalvatia.android.utils.permissions.PermissionManager
import it.jalvatia.android.utils.remoteconfig.BluetoothRemoteConfigData
import it.jalvatia.android.utils.remoteconfig.BluetoothRemoteConfigProvider

class BluetoothSessionManager(
    private val remoteConfigProvider: BluetoothRemoteConfigProvider,
    private val preferences: BluetoothPreferences,
    private val permissionManager: PermissionManager,
    private val isFeatureEnabled: Boolean
) {
    /**
     * Fetched on first use and then kept, so later changes from the provider are not seen by this
     * instance.
     */
    private val config by lazy { remoteConfigProvider.getBluetoothPermissionConfig() }
    /**
     * Once set, shouldHide makes displayMode NOT_SHOW for the rest of this instance's life;
     * nothing here sets it back to false.
     */
    private var hasShownInSession = false

    /**
     * Checked in order: hiding wins, then a first-time prompt needs no prior showings and enough
     * sessions, then a repeat prompt needs prior showings and enough clicks. Example: shown count
     * 0, session count 3 and offset 3 give SHOW_FIRST_TIME.
     */
    val displayMode: DisplayMode
        get() = when {
            shouldHide() -> DisplayMode.NOT_SHOW
            shouldShowFirstTime(config) -> DisplayMode.SHOW_FIRST_TIME
            shouldShowNextTime(config) -> DisplayMode.SHOW_NEXT_TIME
            else -> DisplayMode.NOT_SHOW
        }

    fun onFirstScreenShown() {
        maybeResetShown(config)
        hasShownInSession = true
    }

    /**
     * Unlike onFirstScreenShown, this calls markShown before the limit check, so the check sees
     * the store after the showing is recorded.
     */
    fun onScreenShown() {
        preferences.markShown()
        maybeResetShown(config)
        hasShownInSession = true
    }

    /**
     * Nothing changes while the prompt is suppressed. Otherwise clicks are reset while sessions
     * are still below the offset, and a positive shown count gets decrementShownCount.
     */
    fun updateSession() {
        if (isSuppressed()) {
            return
        }
        resetClicksIfNeeded()
        rollbackShown()
    }

    private fun shouldShowFirstTime(config: BluetoothRemoteConfigData): Boolean =
        !hasShownBefore() && hasEnoughSessions(config)

    private fun shouldShowNextTime(config: BluetoothRemoteConfigData): Boolean =
        hasShownBefore() && hasEnoughClicks(config)

    /**
     * True when one more showing would reach the maximum. Example: max count 3 and shown count 2
     * give 2 + 1 >= 3, so maybeResetShown resets the count.
     */
    private fun reachesShowLimit(config: BluetoothRemoteConfigData): Boolean =
        preferences.getShownCount() + 1 >= config.bluetoothPermissionMaxCount

    private fun hasShownBefore(): Boolean = preferences.getShownCount() > 0

    private fun maybeResetShown(config: BluetoothRemoteConfigData) {
        if (reachesShowLimit(config)) {
            preferences.resetShownCount()
        }
    }

    /**
     * Any one of these alone suppresses the prompt: a dismissal, isFirstLaunch returning true, a
     * missing permission or the feature switch being off.
     */
    private fun isSuppressed(): Boolean =
        preferences.isDismissed() ||
            isPreferenceSet() ||
            !hasPermission() ||
            !isFeatureEnabled

    private fun shouldHide(): Boolean =
        isSuppressed() || isConfigInactive(config) || hasShownInSession

    private fun hasPermission(): Boolean = permissionManager.hasPermission()

    private fun isConfigInactive(config: BluetoothRemoteConfigData): Boolean =
        !config.isBluetoothPermissionOn

    private fun isPreferenceSet(): Boolean = preferences.isFirstLaunch()

    private fun hasEnoughClicks(config: BluetoothRemoteConfigData): Boolean =
        preferences.getClickCount() >= config.bluetoothPermissionSessionFrequency

    private fun hasEnoughSessions(config: BluetoothRemoteConfigData): Boolean =
        preferences.getSessionCount() >= config.bluetoothPermissionSessionOffset

    private fun rollbackShown() {
        if (hasShownBefore()) {
            preferences.decrementShownCount()
        }
    }

    private fun resetClicksIfNeeded() {
        if (!hasEnoughSessions(config)) {
            preferences.resetClickCount()
        }
    }
    companion object {
        @Volatile
        private var INSTANCE: BluetoothSessionManager? = null

        /**
         * Reads the volatile field without a lock, then checks it again inside synchronized before
         * creating. After the first call, every later call returns that instance and ignores its
         * own arguments.
         */
        fun getOrCreate(
            remoteConfigProvider: BluetoothRemoteConfigProvider,
            preferences: BluetoothPreferences,
            permissionManager: PermissionManager,
            isFeatureEnabled: Boolean
        ): BluetoothSessionManager = INSTANCE ?: synchronized(this) {
            INSTANCE ?: BluetoothSessionManager(
                remoteConfigProvider, preferences, permissionManager, isFeatureEnabled
            )
        }.also { INSTANCE = it }
    }
}
