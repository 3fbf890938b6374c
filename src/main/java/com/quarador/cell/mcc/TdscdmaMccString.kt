/*
 * Returns the MCC text of a CellIdentityTdscdma, or null; TdscdmaMccResolver reads it through
 * CellIdentityHelper.readValue.
 */
package com.quarador.cell.mcc

import android.telephony.CellIdentityTdscdma

object TdscdmaMccString : (CellIdentityTdscdma) -> String? {
    override fun invoke(cellIdentity: CellIdentityTdscdma): String? =
        cellIdentity.mccString
}
