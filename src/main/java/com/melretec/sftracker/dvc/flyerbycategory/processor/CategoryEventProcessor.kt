/*
 * Routes each Event2 by runtime type to one of two abstract category callbacks that subclasses
 * implement.
 */
package com.melretec.sftracker.dvc.flyerbycategory.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.flyerbycategory.ImpressionEvent
import com.melretec.sftracker.dvc.flyerbycategory.ScreenEnterEvent

abstract class CategoryEventProcessor : EventProcessor {
    final override fun process(event: Event2) {
        // Events of any other type match no branch and are ignored; final keeps subclasses from
        // changing this routing.
        when (event) {
            is ImpressionEvent -> onCategoryViewed(event)
            is ScreenEnterEvent -> onCategoryEnter(event)
        }
    }

    abstract fun onCategoryViewed(event: ImpressionEvent)

    abstract fun onCategoryEnter(event: ScreenEnterEvent)
}
