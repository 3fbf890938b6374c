/*
 * Returns the GSM cell's MCC text, or null; GsmMccResolver reads it through
 * CellIdentityHelper.readValue.
 */
package com.quarador.cell.mcc

import android.telephony.CellIdentityGsm

object GsmMccString : (CellIdentityGsm) -> String? {
    override fun invoke(cellIdentity: CellIdentityGsm): String? =
        cellIdentity.mccString
}
