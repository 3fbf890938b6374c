/*
 * Supplies the pages of a ViewPager2 as fragments, one for each entry of itemsTabBarViewer, in
 * list order. FragmentStateAdapter asks getItemCount for the page count and calls createFragment
 * lazily for each position it needs. The constructor values are only held here, then passed to
 * whichever fragment the entry at that position selects.
 */
package it.jalvatia.android.ui.viewer.landingactivity.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.melretec.core.sftracker.ImpressionIdentifier
import com.melretec.sftracker.dvc.session.identifiers.GestureViewerIdf

import it.jalvatia.android.ui.shoppinglist.ShoppingListFragment
import it.jalvatia.android.ui.shoppinglist.ShoppingListSourceType
import it.jalvatia.android.ui.viewer.flyermenu.ViewerFlyerMenuFragment
import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.ItemTabBarViewer
import it.jalvatia.android.ui.viewer.productslist.view.ProductsListFragment
import it.jalvatia.android.ui.viewer.productslist.view.ProductsListType
import it.jalvatia.android.ui.viewer.viewerfragment.view.ViewerFragment
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

class TabLayoutAdapter(
    fragmentActivity: FragmentActivity,
    private val itemsTabBarViewer: List<ItemTabBarViewer>,
    private val pushId: Long,
    private val source: ImpressionIdentifier,
    private val flyer: Flyer,
    private val originGibGroupId: Int?,
    private val shoppingPlaylistType: ImpressionIdentifier?
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * The page count follows the list size, so an empty list yields no pages.
     */
    override fun getItemCount(): Int = itemsTabBarViewer.size

    override fun createFragment(position: Int): Fragment {

        // The when is an expression without else, so every ItemTabBarViewer value needs a branch,
        // and adding a value without one stops compilation. A position outside the list throws
        // IndexOutOfBoundsException.
        return when (itemsTabBarViewer[position]) {
            ItemTabBarViewer.VIEWER -> ViewerFragment.newInstance(
                source,
                pushId
            )
            // source is passed as both breadcrumb and originIdentifier, and the category comes
            // from the flyer itself.
            ItemTabBarViewer.PRODUCTS -> ProductsListFragment.newInstance(
                type = ProductsListType.FLYER,
                breadcrumb = source,
                originIdentifier = source,
                flyer = flyer,
                originGibGroupId = originGibGroupId,
                category = flyer.categoryShown,
                shoppingList = shoppingPlaylistType
            )
            ItemTabBarViewer.FLYER_MENU -> ViewerFlyerMenuFragment.newInstance()
            ItemTabBarViewer.SHOPPING_LIST -> {
                // Uses the fixed GestureViewerIdf identifier rather than source, and identifies
                // the flyer by its retailer id and flyer id.
                ShoppingListFragment.newInstance(
                    GestureViewerIdf,
                    ShoppingListSourceType.FromViewer(flyer.retailerId, flyer.id)
                )
            }
        }

    }
}
