/*
 * Turns a CellIdentityWcdma's integer MCC into decimal text, so any leading zeros are dropped.
 */
package com.quarador.cell.mcc

import android.telephony.CellIdentityWcdma

object WcdmaMccValue : (CellIdentityWcdma) -> String {
    override fun invoke(cellIdentity: CellIdentityWcdma): String =
        cellIdentity.mcc.toString()
}
