/*
 * Models the three kinds of filter a search can carry: a shared category, a shared brand, or free
 * text. Each carries retailer id lists, and Category and TextSearch also carry shared brand id
 * lists. Because the interface is sealed, a when over SearchFilter can cover every case without an
 * else branch.
 */
package it.jalvatia.android.ui.search.domain.model

sealed interface SearchFilter {

    data class Category(
        val sharedCategoryId: Int,
        val filterRetailerIds: List<Int>,
        val filterSharedBrandIds: List<Int>,
    ) : SearchFilter {
        override fun toString(): String {
            return "Category(" +
                    "sharedCategoryId=$sharedCategoryId, " +
                    "filterRetailerIds=$filterRetailerIds, " +
                    "filterSharedBrandIds=$filterSharedBrandIds" +
                    ")"
        }
    }

    /**
     * Brand keeps the toString generated for data classes, unlike the other two variants.
     */
    data class Brand(
        val sharedBrandId: Int,
        val filterRetailerIds: List<Int>,
    ) : SearchFilter

    data class TextSearch(
        val searchText: String,
        val filterRetailerIds: List<Int>,
        val filterSharedBrandIds: List<Int>
    ) : SearchFilter {
        /**
         * The string output labels this variant Search, not TextSearch.
         */
        override fun toString(): String {
            return "Search(" +
                    "searchText=$searchText, " +
                    "filterRetailerIds=$filterRetailerIds, " +
                    "filterSharedBrandIds=$filterSharedBrandIds" +
                    ")"
        }
    }

}
