/*
 * Returns the GSM cell's MNC text, or null; GsmMncResolver reads it through
 * CellIdentityHelper.readValue.
 */
package com.quarador.cell.mnc

import android.telephony.CellIdentityGsm

object GsmMncString : (CellIdentityGsm) -> String? {
    override fun invoke(cellIdentity: CellIdentityGsm): String? =
        cellIdentity.mncString
}
