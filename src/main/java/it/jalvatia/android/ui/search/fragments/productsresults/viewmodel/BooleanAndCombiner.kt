package it.jalvatia.android.ui.search.fragments.productsresults.viewmodel

// Combines two flags with a logical AND
internal class BooleanAndCombiner : suspend (Boolean, Boolean) -> Boolean {
    suspend fun combine(left: Boolean, right: Boolean): Boolean = left && right

    /**
     * invoke delegates to combine; the result is true only when both flags are true.
     */
    override suspend fun invoke(left: Boolean, right: Boolean): Boolean = combine(left, right)
}
