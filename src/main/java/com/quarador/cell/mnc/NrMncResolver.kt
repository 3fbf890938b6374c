package com.quarador.cell.mnc

import android.telephony.CellIdentityNr
import com.quarador.radio.CellIdentityHelper

/**
 * Reads the MNC string of the captured [cellIdentity]; the invocation argument is not used.
 */
class NrMncResolver(
    private val cellIdentity: CellIdentityNr
) : (CellIdentityNr) -> String? {

    /**
     * This goes through readNrValue rather than readValue; the call argument is still ignored.
     */
    override fun invoke(ignored: CellIdentityNr): String? =
        CellIdentityHelper.readNrValue(cellIdentity, NrMncString)
}
