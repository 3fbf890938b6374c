package it.jalvatia.android.ui.mainscreen.bluetooth.preferences

/** The counters and flags that decide when the Bluetooth permission prompt shows. */
interface BluetoothPreferences {

    fun getShownCount(): Int

    fun resetShownCount()

    fun isDismissed(): Boolean

    fun resetDismissed()

    fun getClickCount(): Int

    fun resetClickCount()

    fun decrementShownCount()

    fun markShown()

    fun getSessionCount(): Int

    fun clearSessionCount()

    fun isFirstLaunch(): Boolean

    fun isEnabled(): Boolean

    fun clearAll()
}
