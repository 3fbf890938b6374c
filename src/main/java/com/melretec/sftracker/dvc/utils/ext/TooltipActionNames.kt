/*
 * Maps tooltip actions to tracking names; the when is exhaustive, so each new action needs a
 * branch.
 */
package com.melretec.sftracker.dvc.utils.ext

import com.melretec.sftracker.dvc.tooltip.TooltipAction

internal fun TooltipAction.actionName(): String = when (this) {
    TooltipAction.TAP -> "tap"
    TooltipAction.SWIPE -> "swipe"
    TooltipAction.TIMEOUT -> "timeout"
}
