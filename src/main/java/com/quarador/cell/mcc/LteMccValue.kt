/*
 * Turns the LTE cell's integer MCC into decimal text, so any leading zeros are dropped.
 */
package com.quarador.cell.mcc

import android.telephony.CellIdentityLte

object LteMccValue : (CellIdentityLte) -> String {
    override fun invoke(cellIdentity: CellIdentityLte): String =
        cellIdentity.mcc.toString()
}
