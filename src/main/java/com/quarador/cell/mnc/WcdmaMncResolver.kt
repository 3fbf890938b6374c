package com.quarador.cell.mnc

import android.telephony.CellIdentityWcdma
import com.quarador.radio.CellIdentityHelper

/**
 * Reads the MNC string of the captured [cellIdentity]; the invocation argument is not used.
 */
class WcdmaMncResolver(
    private val cellIdentity: CellIdentityWcdma
) : (CellIdentityWcdma) -> String? {

    /**
     * The result comes from the constructor's identity, so one resolver gives the same answer for
     * any argument.
     */
    override fun invoke(ignored: CellIdentityWcdma): String? =
        CellIdentityHelper.readValue(cellIdentity, WcdmaMncString)
}
