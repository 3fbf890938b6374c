/*
 * Picks the session categories whose nonzero bitmask is wholly set in a user flag, and returns
 * their ids or slugs. Both getters share filterCategories, which tests each category through
 * matchesFlags. It also URL-encodes strings as UTF-8.
 */
package it.jalvatia.android.data.remote

import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.session.SessionManager
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.LinkedList

object CategoryFilter {

    @JvmStatic
    fun urlEncode(value: String): String {
        // An empty input and an encoding failure both give an empty string.
        return if (value.isNotEmpty()) {
            try {
                URLEncoder.encode(value, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                ""
            }
        } else {
            ""
        }
    }

    fun getCategoryIds(userCategoriesFlag: Int): List<Int> {
        return filterCategories(userCategoriesFlag)
            .map(Category::id)
    }

    fun getCategoryNames(userCategoriesFlag: Int): List<String> {
        return filterCategories(userCategoriesFlag)
            .map(Category::slug)
    }

    private fun filterCategories(userCategoriesFlag: Int): List<Category> {
        val categories = SessionManager.getInstance().categories
        val validCategories = LinkedList<Category>()

        // A negative flag matches no category
        if (userCategoriesFlag < 0) return validCategories

        for (category in categories) {
            val categoryBitmask = category.bitmask
            // A zero bitmask is skipped because it would match any flag.
            if (categoryBitmask != 0 && matchesFlags(userCategoriesFlag, categoryBitmask)) {
                validCategories.add(category)
            }
        }
        return validCategories
    }

    fun matchesFlags(first: Int, flags: Int): Boolean {
        // Parsed as (first and flags) == flags, so every bit of flags must be set in first: first
        // 6 with flags 4 gives true, and flags 5 gives false.
        return first and flags == flags
    }
}
