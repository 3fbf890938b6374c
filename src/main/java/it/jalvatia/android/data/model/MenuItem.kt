package it.jalvatia.android.data.model

/**
 * A row of a menu list screen (info and contacts, privacy): a header or an action. [text] is the
 * row's label.
 */
abstract class MenuItem(headerText: String) {
    val text: String = headerText
}
