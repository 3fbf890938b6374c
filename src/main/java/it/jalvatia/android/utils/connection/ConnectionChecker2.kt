package it.jalvatia.android.utils.connection

/**
 * Tells whether the device has a network connection now.
 */
interface ConnectionChecker2 {
    fun isConnected(): Boolean
}
