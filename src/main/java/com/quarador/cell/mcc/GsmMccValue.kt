/*
 * Turns the GSM cell's integer MCC into decimal text, so any leading zeros are dropped.
 */
package com.quarador.cell.mcc

import android.telephony.CellIdentityGsm

object GsmMccValue : (CellIdentityGsm) -> String {
    override fun invoke(cellIdentity: CellIdentityGsm): String =
        cellIdentity.mcc.toString()
}
