/*
 * Binds a list row that hosts a swipeable pager with a tab indicator. fill installs a pager
 * adapter built from the row's source type and links the tab layout to the pager.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder.shoppinglistemptystateproduct

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ItemShoppingListEmptyStateProductsBinding
import it.jalvatia.android.ui.shoppinglist.ShoppingListSourceType

class ShoppingListEmptyStateProductsViewHolder(
    private val itemBinding: ItemShoppingListEmptyStateProductsBinding,
    private val shoppingListSourceType: ShoppingListSourceType
) : RecyclerView.ViewHolder(itemBinding.root) {

    private val pager: WrapContentHeightViewPager by lazy { itemBinding.pager }

    fun fill(fm: FragmentManager?) {
        // Without a FragmentManager no adapter is set, so the pager shows nothing.
        if (fm == null) {
            return
        }

        pager.adapter = ShoppingListEmptyStateProductsPagerAdapter(
            fragmentManager = fm,
            shoppingListSourceType = shoppingListSourceType
        )
        // Keeps two pages on each side of the current one alive, so neighbouring slides are not
        // recreated while swiping.
        pager.offscreenPageLimit = 2
        // Passing true makes the tabs refresh whenever the adapter's content changes.
        itemBinding.tabLayout.setupWithViewPager(pager, true)
    }
}
