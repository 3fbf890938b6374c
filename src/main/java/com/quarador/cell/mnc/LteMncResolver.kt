package com.quarador.cell.mnc

import android.telephony.CellIdentityLte
import com.quarador.radio.CellIdentityHelper

/**
 * Reads the MNC string of the captured [cellIdentity]; the invocation argument is not used.
 */
class LteMncResolver(
    private val cellIdentity: CellIdentityLte
) : (CellIdentityLte) -> String? {

    /**
     * Always reads the captured identity, whatever identity is passed to the call.
     */
    override fun invoke(ignored: CellIdentityLte): String? =
        CellIdentityHelper.readValue(cellIdentity, LteMncString)
}
