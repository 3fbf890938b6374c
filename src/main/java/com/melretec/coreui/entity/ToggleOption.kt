package com.melretec.coreui.entity

/**
 * An option of [com.melretec.coreui.ToggleButtonGroup].
 */
data class ToggleOption(val label: String)
