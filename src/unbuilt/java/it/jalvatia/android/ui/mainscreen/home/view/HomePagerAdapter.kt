/*
 * Supplies the home pager with one page per HomeTabItem, choosing a highlight fragment or a
 * by-category flyer fragment from each item's tab type. Pages the pager instantiates are recorded
 * in fragmentCache by position and dropped again when the overridden a removes them. As a result,
 * cache lookups return only fragments the adapter currently holds. Page titles and category
 * positions are read from the same tabItems list, whose order defines the page order.
 */
package it.jalvatia.android.ui.mainscreen.home.view

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.j0
import com.melretec.sftracker.dvc.session.identifiers.CategoryIdentifier
import com.melretec.sftracker.dvc.session.identifiers.CloseIdentifier
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.model.HomeTabItem
import it.jalvatia.android.data.model.HomeTabType
import it.jalvatia.android.ui.flyerbycategory.FlyersByCategoryFragment
import it.jalvatia.android.ui.mainscreen.highlight.view.HighlightFragment

class HomePagerAdapter(
    fragmentManager: FragmentManager,
    private val tabItems: List<HomeTabItem>
) : j0(fragmentManager) {

    // Fragments currently instantiated by the pager, keyed by position
    private val fragmentCache: MutableMap<Int, Fragment> = mutableMapOf()

    /**
     * Drops the cache entry before delegating to the base class, so getFragmentAt returns null for
     * this position afterwards.
     */
    override fun a(container: ViewGroup, position: Int, `object`: Any) {
        fragmentCache.remove(position)
        super.a(container, position, `object`)
    }

    override fun getCount(): Int {
        return tabItems.size
    }

    /**
     * Caches whatever the base class returns for this position. The cast throws ClassCastException
     * if that is not a Fragment.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragmentCache[position] = fragment
        return fragment
    }

    /**
     * The when is exhaustive over HomeTabType, so adding a tab type forces an update here. A
     * CATEGORY item must also be a Category, or the cast throws.
     */
    override fun getItem(position: Int): Fragment {
        return when (tabItems[position].tabType) {
            HomeTabType.HIGHLIGHT -> HighlightFragment.newInstance(CloseIdentifier)
            HomeTabType.CATEGORY -> FlyersByCategoryFragment.newInstance(
                tabItems[position] as Category,
                CategoryIdentifier
            )
        }
    }

    /**
     * Returns null for a position that was never instantiated or has since been removed.
     */
    fun getFragmentAt(position: Int) = fragmentCache[position]

    override fun getPageTitle(position: Int) = tabItems[position].tabName

    /**
     * Matches on tab name and returns the first matching index. With no match it falls back to 0,
     * so a category absent from tabItems selects the first tab.
     */
    fun indexOfCategory(category: Category): Int {
        tabItems.forEachIndexed { index, item ->
            if (item.tabName == category.name) {
                return index
            }
        }

        return 0
    }

    fun findFragment(position: Int) = fragmentCache[position]
}
