/*
 * Describes what the filter screen shows: either nothing, or a list of filter rows.
 */
package it.jalvatia.android.ui.drawer.map.filter

sealed class FilterUiState {

    object Empty : FilterUiState()

    class ShowContent(val categoryList: List<MapFilterItem>) : FilterUiState() {
        /**
         * Two ShowContent states are equal when their lists are equal element by element, so a
         * rebuilt identical list counts as the same state.
         */
        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else if (other !is ShowContent) {
                false
            } else {
                categoryList == other.categoryList
            }
        }

        override fun hashCode(): Int {
            return this.categoryList.hashCode()
        }

        override fun toString(): String {
            return "ShowContent(categoryList=" + this.categoryList + ")"
        }
    }
}
