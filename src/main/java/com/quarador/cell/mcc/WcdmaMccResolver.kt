package com.quarador.cell.mcc

import android.telephony.CellIdentityWcdma
import com.quarador.radio.CellIdentityHelper

/**
 * Reads the MCC string of the captured [cellIdentity]; the invocation argument is not used.
 */
class WcdmaMccResolver(
    private val cellIdentity: CellIdentityWcdma
) : (CellIdentityWcdma) -> String? {

    /**
     * The result depends only on the constructor's identity, so any argument gives the same value.
     */
    override fun invoke(ignored: CellIdentityWcdma): String? =
        CellIdentityHelper.readValue(cellIdentity, WcdmaMccString)
}
