package com.melretec.sftracker.dvc.tooltip

/** How a tooltip was dismissed. [value] is what is reported. */
enum class TooltipAction(val value: String) {
    TAP("tap"),
    SWIPE("swipe"),
    TIMEOUT("timeout");

    fun value(): String = value
}
