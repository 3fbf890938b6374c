/*
 * Records whether Bluetooth is enabled as a Localytics profile attribute keyed by a string
 * resource, storing true as "1" and false as "0".
 */
package it.jalvatia.android.analytics.localytics

import android.content.Context
import it.evsaria.android.R

internal object LocalyticsBluetoothProperty : LocalyticsProfile() {

    fun setBluetoothEnabled(context: Context, value: Boolean) {
        context.getString(R.string.lt_user_property_bluetooth_enabled)
            .let { super.setProfileAttribute(
                it,
                (if (value) 1 else 0).toString())
            }
    }
}
