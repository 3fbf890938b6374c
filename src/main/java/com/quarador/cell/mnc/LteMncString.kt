/*
 * Returns the LTE cell's MNC text, or null; LteMncResolver reads it through
 * CellIdentityHelper.readValue.
 */
package com.quarador.cell.mnc

import android.telephony.CellIdentityLte

object LteMncString : (CellIdentityLte) -> String? {
    override fun invoke(cellIdentity: CellIdentityLte): String? =
        cellIdentity.mncString
}
