/*
 * Turns the LTE cell's integer MNC into decimal text; an MNC of 01 comes out as "1".
 */
package com.quarador.cell.mnc

import android.telephony.CellIdentityLte

object LteMncValue : (CellIdentityLte) -> String {
    override fun invoke(cellIdentity: CellIdentityLte): String =
        cellIdentity.mnc.toString()
}
