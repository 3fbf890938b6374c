/*
 * Closed set of span-size choices: a fixed column count, a NoMoreItemsAfterMe carrying a minimum
 * column count, or the full span.
 */
package it.jalvatia.android.ui.mainscreen.highlight

sealed class SpanSize {
    data class ValueSpanSize(val columnsCount: Int) : SpanSize()

    data class NoMoreItemsAfterMe(val minColumnsCount: Int) : SpanSize()

    object FullSpan : SpanSize()
}
