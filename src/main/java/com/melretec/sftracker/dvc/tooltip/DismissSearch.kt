/*
 * Event carrying the TooltipAction with which a search was dismissed.
 */
package com.melretec.sftracker.dvc.tooltip

import com.melretec.sftracker.base.event.Event

data class DismissSearch(val dismissType: TooltipAction) : Event
