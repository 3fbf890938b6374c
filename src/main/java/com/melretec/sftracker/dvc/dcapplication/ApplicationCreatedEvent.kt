/*
 * Carries device and carrier details as an Event2 with hand-written value semantics: two instances
 * are equal when all six fields match, and hashCode mixes the same six fields so equal events hash
 * alike.
 */
package com.melretec.sftracker.dvc.dcapplication

import com.melretec.sftracker.base.event.Event2

class ApplicationCreatedEvent(
    val muid: String?,
    val simCarrier: String?,
    val country: String?,
    val cardplusInstalled: Boolean,
    val carrierCode: String?,
    val carrierName: String?,
) : Event2 {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplicationCreatedEvent) return false

        if (muid != other.muid) return false
        if (simCarrier != other.simCarrier) return false
        if (country != other.country) return false
        if (cardplusInstalled != other.cardplusInstalled) return false
        if (carrierCode != other.carrierCode) return false
        if (carrierName != other.carrierName) return false

        return true
    }

    /**
     * Each step multiplies by 31 and adds the next field's hash, with a null field adding 0 and
     * Int overflow wrapping; with every string null and cardplusInstalled false, the value stays 0
     * until it becomes 1237 (the JVM hash of false), then 38347, then 1188757.
     */
    override fun hashCode(): Int {
        var result = muid?.hashCode() ?: 0
        result = 31 * result + (simCarrier?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + cardplusInstalled.hashCode()
        result = 31 * result + (carrierCode?.hashCode() ?: 0)
        result = 31 * result + (carrierName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The label printed is ApplicationCreated and the flag appears as isCardplusInstalled,
        // which differ from the class and property names.
        return "ApplicationCreated(muid=$muid, simCarrier=$simCarrier, country=$country, isCardplusInstalled=$cardplusInstalled, carrierCode=$carrierCode, carrierName=$carrierName)"
    }
}
