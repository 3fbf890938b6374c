/*
 * Returns the MNC text of a CellIdentityWcdma, or null; WcdmaMncResolver reads it through
 * CellIdentityHelper.readValue.
 */
package com.quarador.cell.mnc

import android.telephony.CellIdentityWcdma

object WcdmaMncString : (CellIdentityWcdma) -> String? {
    override fun invoke(cellIdentity: CellIdentityWcdma): String? =
        cellIdentity.mncString
}
