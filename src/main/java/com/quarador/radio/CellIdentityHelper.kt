package com.quarador.radio

import android.os.Build
import android.telephony.CellIdentityNr

/**
 * Reads MCC/MNC strings of a cell identity only on the API levels where its string getters exist:
 * mccString/mncString came with P (28), CellIdentityNr with Q (29). Below that level the value is null.
 */
object CellIdentityHelper {

    fun <T> readValue(cellIdentity: T, reader: (T) -> String?): String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) reader(cellIdentity) else null

    fun readNrValue(cellIdentity: CellIdentityNr, reader: (CellIdentityNr) -> String?): String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) reader(cellIdentity) else null
}
