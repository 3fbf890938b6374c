package com.quarador.cell.mcc

import android.telephony.CellIdentityGsm
import com.quarador.radio.CellIdentityHelper

/**
 * Reads the MCC string of the captured [cellIdentity]; the invocation argument is not used.
 */
class GsmMccResolver(
    private val cellIdentity: CellIdentityGsm
) : (CellIdentityGsm) -> String? {

    /**
     * Always reads the identity captured at construction, never the one passed to invoke.
     */
    override fun invoke(ignored: CellIdentityGsm): String? =
        CellIdentityHelper.readValue(cellIdentity, GsmMccString)
}
