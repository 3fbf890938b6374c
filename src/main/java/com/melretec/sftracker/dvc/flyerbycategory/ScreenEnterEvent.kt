/*
 * Event carrying only a category id; toString prints it as ScreenEnter(categoryId=...).
 */
package com.melretec.sftracker.dvc.flyerbycategory

import com.melretec.sftracker.base.event.Event

data class ScreenEnterEvent(
    val categoryId: Int
)  : Event{
    override fun toString(): String {
        return "ScreenEnter(categoryId=$categoryId)"
    }
}
