/*
 * Implements BluetoothPreferences by passing every call, unchanged, to a PreferenceStore. The
 * shown, click and session counters, the dismissed and first-launch flags, and all their resets
 * therefore live in that store. Callers holding this adapter share that stored state with anything
 * else that uses the store.
 */
package it.jalvatia.android.ui.mainscreen.bluetooth.preferences

import it.jalvatia.android.data.local.preference.PreferenceStore

/**
 * Holds no state of its own, so each getter reflects the store at the moment it is called.
 */
class BluetoothPreferencesWrapper(
    private val preferences: PreferenceStore
) : BluetoothPreferences {

    override fun getShownCount(): Int = preferences.getShownCount()
    override fun resetShownCount() = preferences.resetShownCount()

    override fun isDismissed(): Boolean = preferences.isDismissed()
    override fun resetDismissed() = preferences.resetDismissed()

    override fun getClickCount(): Int = preferences.getClickCount()
    override fun resetClickCount() = preferences.resetClickCount()
    override fun decrementShownCount() = preferences.decrementShownCount()
    override fun markShown() = preferences.markShown()

    override fun getSessionCount(): Int = preferences.getSessionCount()
    override fun clearSessionCount() = preferences.clearSessionCount()

    override fun isFirstLaunch(): Boolean = preferences.isFirstLaunch()

    override fun isEnabled(): Boolean = preferences.isEnabled()
    override fun clearAll() = preferences.clearAll()
}
