package com.quarador.cell.mcc

import android.telephony.CellIdentityLte
import com.quarador.radio.CellIdentityHelper

/**
 * Reads the MCC string of the captured [cellIdentity]; the invocation argument is not used.
 */
class LteMccResolver(
    private val cellIdentity: CellIdentityLte
) : (CellIdentityLte) -> String? {

    /**
     * The parameter exists only to fit the function type; the captured identity is read.
     */
    override fun invoke(ignored: CellIdentityLte): String? =
        CellIdentityHelper.readValue(cellIdentity, LteMccString)
}
