/*
 * Turns the GSM cell's integer MNC into decimal text; an MNC of 01 comes out as "1".
 */
package com.quarador.cell.mnc

import android.telephony.CellIdentityGsm

object GsmMncValue : (CellIdentityGsm) -> String {
    override fun invoke(cellIdentity: CellIdentityGsm): String =
        cellIdentity.mnc.toString()
}
