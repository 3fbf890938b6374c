/*
 * Returns the NR cell's MCC text, or null; NrMccResolver reads it through
 * CellIdentityHelper.readNrValue.
 */
package com.quarador.cell.mcc

import android.telephony.CellIdentityNr

object NrMccString : (CellIdentityNr) -> String? {
    override fun invoke(cellIdentity: CellIdentityNr): String? =
        cellIdentity.mccString
}
