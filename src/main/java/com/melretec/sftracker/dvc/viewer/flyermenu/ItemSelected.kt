/*
 * Immutable event recording a selected menu item, with its flyer page, retailer id and label.
 */
package com.melretec.sftracker.dvc.viewer.flyermenu

import com.melretec.sftracker.base.event.Event

data class ItemSelected constructor(
        val flyerId: Int,
        val flyerPage: Int,
        val retailerId: Int,
        val itemLabel: String
): Event
