/*
 * Returns the NR cell's MNC text, or null; NrMncResolver reads it through
 * CellIdentityHelper.readNrValue.
 */
package com.quarador.cell.mnc

import android.telephony.CellIdentityNr

object NrMncString : (CellIdentityNr) -> String? {
    override fun invoke(cellIdentity: CellIdentityNr): String? =
        cellIdentity.mncString
}
