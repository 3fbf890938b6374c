package it.jalvatia.android.session

import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.retailer.feature.repository.RetailerRepository

/**
 * The categories of the current session, keyed by id. They are filled as the categories are
 * loaded and dropped when the session ends (a country change).
 */
class SessionManager private constructor() {

    private val categoryMap: MutableMap<Int, Category> = LinkedHashMap()

    fun getCategoryMap(): MutableMap<Int, Category> = categoryMap

    /**
     * Sorted by Category's own order (priority, then resource id).
     */
    val categories: List<Category>
        get() = categoryMap.values.sorted()

    fun getCategory(id: Int): Category? = categoryMap[id]

    /**
     * The category of a retailer: the retailer is looked up in the repository and its categoryId
     * in this session. Null when either is unknown.
     */
    fun getCategory(retailerRepository: RetailerRepository, retailerId: Int): Category? {
        val retailer = retailerRepository.getRetailer(retailerId) ?: return null
        return getCategory(retailer.categoryId)
    }

    /**
     * Ends the session: the categories of the previous country are dropped.
     */
    fun end() {
        categoryMap.clear()
    }

    companion object {

        private val instance = SessionManager()

        @JvmStatic
        fun getInstance(): SessionManager = instance
    }
}
