package it.jalvatia.android.utils.deviceinfo.domain

import it.jalvatia.android.utils.deviceinfo.data.CarrierInfo

/**
 * The mobile carrier of the device's SIM and network.
 */
internal interface CarrierInfoSource {
    fun get(): CarrierInfo
}
