/*
 * Supplies one fragment per slideshow page, picking pages by position and by whether tagging is
 * enabled.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder.shoppinglistemptystateproduct

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.j0

import it.jalvatia.android.handler.tagging.TaggingHandler
import it.jalvatia.android.ui.shoppinglist.ShoppingListSourceType

@Suppress("DEPRECATION")
internal class SlidePagerAdapter(
    manager: FragmentManager,
    private val sourceType: ShoppingListSourceType,
    private val taggingHandler: TaggingHandler
    // behavior 1: only the current fragment is resumed
) : j0(manager, 1) {

    /**
     * Read once and cached, so the value c returns and the pages p picks stay consistent for this
     * adapter.
     */
    private val taggingEnabled by lazy {
        taggingHandler.isEnabled()
    }

    override fun c(): Int = if (taggingEnabled) {
        3
    } else {
        2
    }

    override fun p(position: Int): Fragment {
        // With tagging off, positions 0 and 1 give Zero and Two, and page One is never built; any
        // position past 2 falls back to Zero.
        val page = when (position) {
            0 -> SlidePage.Zero(taggingEnabled, sourceType)
            1 -> if (taggingEnabled) {
                SlidePage.One
            } else {
                SlidePage.Two
            }
            2 -> SlidePage.Two
            else -> SlidePage.Zero(taggingEnabled, sourceType)
        }

        return SlidePageFragment.newInstance(page)
    }
}
