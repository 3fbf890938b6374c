/*
 * Immutable event recording a menu button click on one flyer page.
 */
package com.melretec.sftracker.dvc.viewer.flyermenu

import com.melretec.sftracker.base.event.Event

data class ButtonClick constructor(
    val flyerId: Int,
    val flyerPage: Int
): Event
