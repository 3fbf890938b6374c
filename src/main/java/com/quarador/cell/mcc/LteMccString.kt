/*
 * Returns the LTE cell's MCC text, or null; LteMccResolver reads it through
 * CellIdentityHelper.readValue.
 */
package com.quarador.cell.mcc

import android.telephony.CellIdentityLte

object LteMccString : (CellIdentityLte) -> String? {
    override fun invoke(cellIdentity: CellIdentityLte): String? =
        cellIdentity.mccString
}
