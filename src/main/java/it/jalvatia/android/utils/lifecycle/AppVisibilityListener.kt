package it.jalvatia.android.utils.lifecycle

/**
 * Told when the app comes to the foreground and when its UI is hidden.
 */
interface AppVisibilityListener {
    fun onAppForeground()
    fun onAppBackground()
}
