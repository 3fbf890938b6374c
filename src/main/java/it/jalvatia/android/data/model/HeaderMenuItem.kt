/*
 * A menu entry that passes only its header text on to MenuItem.
 */
package it.jalvatia.android.data.model

data class HeaderMenuItem(
    private val headerText: String
) : MenuItem(headerText = headerText)
