package com.quarador.cell.mnc

import android.telephony.CellIdentityTdscdma
import com.quarador.radio.CellIdentityHelper

/**
 * Reads the MNC string of the captured [cellIdentity]; the invocation argument is not used.
 */
class TdscdmaMncResolver(
    private val cellIdentity: CellIdentityTdscdma
) : (CellIdentityTdscdma) -> String? {

    /**
     * The parameter is ignored, so each resolver instance reads exactly one fixed TD-SCDMA
     * identity.
     */
    override fun invoke(ignored: CellIdentityTdscdma): String? =
        CellIdentityHelper.readValue(cellIdentity, TdscdmaMncString)
}
