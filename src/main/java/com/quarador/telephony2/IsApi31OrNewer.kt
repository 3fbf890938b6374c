/*
 * Reports whether the device runs Android API level 31 or higher.
 */
package com.quarador.telephony2

import android.os.Build

object IsApi31OrNewer : () -> Boolean {
    override fun invoke(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

}
