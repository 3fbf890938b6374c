package com.quarador.cell.mnc

import android.telephony.CellIdentityGsm
import com.quarador.radio.CellIdentityHelper

/**
 * Reads the MNC string of the captured [cellIdentity]; the invocation argument is not used.
 */
class GsmMncResolver(
    private val cellIdentity: CellIdentityGsm
) : (CellIdentityGsm) -> String? {

    /**
     * The call argument is ignored; only the identity given to the constructor is read.
     */
    override fun invoke(ignored: CellIdentityGsm): String? =
        CellIdentityHelper.readValue(cellIdentity, GsmMncString)
}
