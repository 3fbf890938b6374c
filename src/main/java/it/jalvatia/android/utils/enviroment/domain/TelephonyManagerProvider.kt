/*
 * Wraps the Android telephony system service behind the ContextProvider interface, and looks it up
 * again from the held Context on each get() call.
 */
package it.jalvatia.android.utils.enviroment.domain

import android.content.Context
import android.telephony.TelephonyManager

class TelephonyManagerProvider(
    private val context: Context
): ContextProvider {

    /**
     * The safe cast returns null, instead of throwing, when the service lookup gives null or an
     * object that is not a TelephonyManager.
     */
    override fun get(): TelephonyManager? =
        context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
}
