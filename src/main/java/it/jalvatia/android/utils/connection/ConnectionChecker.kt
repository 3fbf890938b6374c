package it.jalvatia.android.utils.connection

/**
 * Tells the type of the network the device is on, as the value tracking events carry.
 */
interface ConnectionChecker {

    fun get(): String

    enum class NetworkType(val value: String) {
        WIFI("wifi"),
        MOBILE("mobile"),
        UNKNOWN("unknown")
    }
}
