/*
 * Returns the MCC text of a CellIdentityWcdma, or null; WcdmaMccResolver reads it through
 * CellIdentityHelper.readValue.
 */
package com.quarador.cell.mcc

import android.telephony.CellIdentityWcdma

object WcdmaMccString : (CellIdentityWcdma) -> String? {
    override fun invoke(cellIdentity: CellIdentityWcdma): String? =
        cellIdentity.mccString
}
