/*
 * Event2 that carries only the flyer id of a domination impression.
 */
package com.melretec.sftracker.dvc.shoppinglist

import com.melretec.sftracker.base.event.Event2

data class DominationImpression(
	val flyerId: Int,
) : Event2
