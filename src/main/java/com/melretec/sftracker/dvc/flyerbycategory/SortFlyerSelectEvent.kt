/*
 * Event pairing a category id with a sortOrder string, printed by toString as
 * SortFlyerSelect(categoryId=..., sortOrder=...).
 */
package com.melretec.sftracker.dvc.flyerbycategory

import com.melretec.sftracker.base.event.Event

data class SortFlyerSelectEvent(
    val categoryId: Int,
    val sortOrder: String
) : Event{
    override fun toString(): String {
        return "SortFlyerSelect(categoryId=$categoryId, sortOrder=$sortOrder)"
    }
}
