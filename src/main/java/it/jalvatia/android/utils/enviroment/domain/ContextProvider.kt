package it.jalvatia.android.utils.enviroment.domain

import android.telephony.TelephonyManager

/**
 * The device's telephony service, null when it has none.
 */
interface ContextProvider {
    fun get(): TelephonyManager?
}
