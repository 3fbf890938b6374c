/*
 * Delivers a muid, a customer id and a map of category flags as an Event2 compared by value across
 * all three fields.
 */
package com.melretec.sftracker.dvc.dcapplication

import com.melretec.sftracker.base.event.Event2

class MuidReceivedEvent(
    val muid: String,
    val customerId: String,
    val categories: Map<String, Boolean>,
) : Event2 {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MuidReceivedEvent) return false

        if (muid != other.muid) return false
        if (customerId != other.customerId) return false
        // Map equality compares entries, so two maps with the same keys and flags are equal
        // whatever their implementation or insertion order.
        if (categories != other.categories) return false

        return true
    }

    override fun hashCode(): Int {
        var result = muid.hashCode()
        result = 31 * result + customerId.hashCode()
        result = 31 * result + categories.hashCode()
        return result
    }

    override fun toString(): String {
        return "MuidReceived(muid=$muid, customerID=$customerId, categories=$categories)"
    }
}
