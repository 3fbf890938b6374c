/*
 * Turns a CellIdentityWcdma's integer MNC into decimal text; an MNC of 01 comes out as "1".
 */
package com.quarador.cell.mnc

import android.telephony.CellIdentityWcdma

object WcdmaMncValue : (CellIdentityWcdma) -> String {
    override fun invoke(cellIdentity: CellIdentityWcdma): String =
        cellIdentity.mnc.toString()
}
