/*
 * Event with a single category id; toString prints it under the name SortFlyerOpen.
 */
package com.melretec.sftracker.dvc.flyerbycategory

import com.melretec.sftracker.base.event.Event

data class SortFlyerOpenEvent(  val categoryId: Int)  : Event{
    override fun toString(): String {
        return "SortFlyerOpen(categoryId=$categoryId)"
    }
}
