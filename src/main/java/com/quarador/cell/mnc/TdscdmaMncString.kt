/*
 * Returns the MNC text of a CellIdentityTdscdma, or null; TdscdmaMncResolver reads it through
 * CellIdentityHelper.readValue.
 */
package com.quarador.cell.mnc

import android.telephony.CellIdentityTdscdma

object TdscdmaMncString : (CellIdentityTdscdma) -> String? {
    override fun invoke(cellIdentity: CellIdentityTdscdma): String? =
        cellIdentity.mncString
}
