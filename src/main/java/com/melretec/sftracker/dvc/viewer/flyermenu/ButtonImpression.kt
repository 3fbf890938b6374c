/*
 * Immutable event recording that a menu button was shown on one flyer page.
 */
package com.melretec.sftracker.dvc.viewer.flyermenu

import com.melretec.sftracker.base.event.Event

data class ButtonImpression constructor(
        val flyerId: Int,
        val flyerPage: Int
): Event
