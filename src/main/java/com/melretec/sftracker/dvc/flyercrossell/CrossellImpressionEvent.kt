/*
 * Event recording a crossell impression by flyer id and source string, with a custom toString.
 */
package com.melretec.sftracker.dvc.flyercrossell

import com.melretec.sftracker.base.event.Event2

data class CrossellImpressionEvent(
        val flyerId: Int,
        val source: String
) : Event2 {
    override fun toString(): String = "CrossellImpression(flyerId=$flyerId, source=$source)"
}
