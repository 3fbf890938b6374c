package com.quarador.cell.mcc

import android.telephony.CellIdentityTdscdma
import com.quarador.radio.CellIdentityHelper

/**
 * Reads the MCC string of the captured [cellIdentity]; the invocation argument is not used.
 */
class TdscdmaMccResolver(
    private val cellIdentity: CellIdentityTdscdma
) : (CellIdentityTdscdma) -> String? {

    /**
     * The call argument is ignored; each instance reads a single fixed TD-SCDMA identity.
     */
    override fun invoke(ignored: CellIdentityTdscdma): String? =
        CellIdentityHelper.readValue(cellIdentity, TdscdmaMccString)
}
