/*
 * Holds a muid plus a carrier code and name as an Event2 compared by value, with equals checking
 * all three fields and hashCode combining them in the same order with a factor of 31.
 */
package com.melretec.sftracker.dvc.dcapplication

import com.melretec.sftracker.base.event.Event2

class ApplicationProfileAttributeUpdate(
    val muid: String?,
    val carrierCode: String?,
    val carrierName: String?,
) : Event2 {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplicationProfileAttributeUpdate) return false

        if (muid != other.muid) return false
        if (carrierCode != other.carrierCode) return false
        if (carrierName != other.carrierName) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, so an event whose three fields are all null hashes to 0.
        var result = muid?.hashCode() ?: 0
        result = 31 * result + (carrierCode?.hashCode() ?: 0)
        result = 31 * result + (carrierName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApplicationProfileAttributeUpdate(muid=$muid, carrierCode=$carrierCode, carrierName=$carrierName)"
    }
}
