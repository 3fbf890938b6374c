/*
 * Represents a header row in the filter list, with an integer label and type FILTER_HEADER.
 */
package it.jalvatia.android.ui.search.activity.filters.models

data class FilterHeaderItem(
    private val label: Int,
) : FilterItem {

    override val type = FilterItemType.FILTER_HEADER

    fun getLabel() = label

    override fun toString() = "Header(label=$label)"
}
