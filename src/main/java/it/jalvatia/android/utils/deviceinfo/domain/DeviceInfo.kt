package it.jalvatia.android.utils.deviceinfo.domain

import java.util.Locale

/**
 * The device's locale (the user's first preferred one), used to format dates for the user.
 */
interface DeviceInfo {
    fun get(): Locale?
}
