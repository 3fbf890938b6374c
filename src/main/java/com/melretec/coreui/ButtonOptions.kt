package com.melretec.coreui

/**
 * Where [Button] puts its icon: at the start edge, or just before the centred text.
 */
enum class ButtonContentAlignment {
    START,
    CENTERED
}

/**
 * [Button] filled with its colour, or outlined in it.
 */
enum class ButtonStyle {
    FILLED,
    OUTLINED
}
