package com.quarador.cell.mcc

import android.telephony.CellIdentityNr
import com.quarador.radio.CellIdentityHelper

/**
 * Reads the MCC string of the captured [cellIdentity]; the invocation argument is not used.
 */
class NrMccResolver(
    private val cellIdentity: CellIdentityNr
) : (CellIdentityNr) -> String? {

    /**
     * NR reads go through readNrValue, not readValue; the passed identity is unused.
     */
    override fun invoke(ignored: CellIdentityNr): String? =
        CellIdentityHelper.readNrValue(cellIdentity, NrMccString)
}
