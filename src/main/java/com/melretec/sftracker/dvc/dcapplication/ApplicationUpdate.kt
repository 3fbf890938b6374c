/*
 * Carries a connection type, coordinates, country values and a muid as an Event2, with
 * hand-written value equality over all five fields and a matching hashCode.
 */
package com.melretec.sftracker.dvc.dcapplication

import com.melretec.sftracker.base.event.Event2

class ApplicationUpdate(
    val connectionType: String,
    val coordinates: String?,
    val isoCountry: String?,
    val countryCode: String?,
    val muid: String?,
) : Event2 {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplicationUpdate) return false

        if (connectionType != other.connectionType) return false
        if (coordinates != other.coordinates) return false
        if (isoCountry != other.isoCountry) return false
        if (countryCode != other.countryCode) return false
        if (muid != other.muid) return false

        return true
    }

    override fun hashCode(): Int {
        // connectionType is the only non-null field, so it seeds the hash directly; each later
        // nullable field adds 0 when null before the next multiply by 31.
        var result = connectionType.hashCode()
        result = 31 * result + (coordinates?.hashCode() ?: 0)
        result = 31 * result + (isoCountry?.hashCode() ?: 0)
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + (muid?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Null fields print as the text null, since string templates render null that way.
        return "ApplicationUpdate(connectionType=$connectionType, coordinates=$coordinates, isoCountry=$isoCountry, countryCode=$countryCode, muid=$muid)"
    }
}
