/*
 * Binds a shopping-list header row for one of four content kinds. A retailer header shows a logo,
 * the retailer name and a clickable container. A notice or status header shows only a
 * string-resource title. bind selects the branch for the content kind, then attaches the menu and
 * check handlers for every kind. The menu opens a popup whose delete-all title depends on the
 * content kind. Each click is reported back to ShoppingListListener with the original HeaderItem.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder

import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.databinding.RetailerItemBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.ui.shoppinglist.listener.ShoppingListListener
import it.jalvatia.android.ui.shoppinglist.model.HeaderItem
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListItemContent
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailer
import it.evsaria.android.R
import java.util.Locale

class RetailerViewHolder(
    binding: RetailerItemBinding,
    private val requestManager: RequestManager,
    private val imageUrlProvider: SegmentImageEndpoint
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The views are resolved lazily from the binding on first use; the binding is kept only
     * through these delegates.
     */
    private val container: LinearLayout by lazy { binding.run { headerContainer } }
    private val contentLayout: ConstraintLayout by lazy { binding.run { retailerInfo.retailerInfoContainer } }
    private val logo: ImageView by lazy { binding.run { retailerInfo.retailerLogo } }
    private val titleText: TextView by lazy { binding.run { headerTitle } }
    private val checkIcon: ImageView by lazy { binding.run { checkButton } }
    private val menuAnchor: ImageView by lazy { binding.run { menuButton } }

    fun bind(
        header: HeaderItem,
        listener: ShoppingListListener
    ) {
        // Empty content always hides the check icon, whatever the content holds; the other three
        // kinds take showCheck from their content.
        when (val c = header.content) {
            is ShoppingListItemContent.RetailerOffers -> bindRetailer(c.retailer, c.showMenu, c.showCheck, listener)
            is ShoppingListItemContent.MessageItem -> showNotice(c.titleRes, c.showMenu, c.showCheck)
            is ShoppingListItemContent.EmptyItem -> showStatus(c.titleRes, c.showMenu, showCheck = false)
            is ShoppingListItemContent.OffersItem -> showStatus(c.titleRes, c.showMenu, showCheck = c.showCheck)
        }

        // These handlers are attached for every content kind, even when the icons are hidden; the
        // visibility set in each branch decides whether they can be tapped.
        menuAnchor.setOnClickListener { onMenuAnchorClick(header, listener) }
        checkIcon.setOnClickListener { onCheckClick(header, listener) }
    }

    private fun bindRetailer(
        shoppingListRetailer: ShoppingListRetailer,
        showMenu: Boolean,
        showCheck: Boolean,
        listener: ShoppingListListener
    ) {
        // The lookup may return null; the logo URL is then built from a null description, and a
        // tap on the container reports a null retailer.
        val retailer = RetailerRepository.getInstance().getRetailer(shoppingListRetailer.retailerId)
        // The placeholder drawable is shown until the image loads.
        requestManager.load(imageUrlProvider.segmentImageUrl(retailer?.description))
            .placeholder(R.drawable.icon_siri_placeholder)
            .into(logo)

        menuAnchor.visibility = if (showMenu) View.VISIBLE else View.GONE
        checkIcon.visibility = if (showCheck) View.VISIBLE else View.GONE

        // Notice and status rows hide this layout, so a recycled holder must make it visible again
        // here.
        contentLayout.visibility = View.VISIBLE
        // This restores clickability that disableContainerClick may have cleared when the holder
        // last showed a notice or status row.
        container.isClickable = true
        container.setOnClickListener { onRetailerClick(retailer, listener) }
        titleText.text = shoppingListRetailer.retailerName
    }

    private fun onRetailerClick(retailer: Retailer?, listener: ShoppingListListener) {
        listener.onRetailerClick(retailer)
    }

    /**
     * Differs from showStatus only in the order its view updates are applied; the end state is the
     * same.
     */
    private fun showNotice(@StringRes titleRes: Int, showMenu: Boolean, showCheck: Boolean) {
        contentLayout.visibility = View.GONE
        titleText.text = titleText.context.getString(titleRes)
        menuAnchor.visibility = if (showMenu) View.VISIBLE else View.GONE
        checkIcon.visibility = if (showCheck) View.VISIBLE else View.GONE

        disableContainerClick()
    }

    private fun showStatus(@StringRes titleRes: Int, showMenu: Boolean, showCheck: Boolean) {
        contentLayout.visibility = View.GONE
        menuAnchor.visibility = if (showMenu) View.VISIBLE else View.GONE
        checkIcon.visibility = if (showCheck) View.VISIBLE else View.GONE
        titleText.text = titleText.context.getString(titleRes)

        disableContainerClick()
    }

    /**
     * A holder recycled from a retailer row still has that container click listener, and clearing
     * clickability stops the container from handling taps.
     */
    private fun disableContainerClick() {
        container.isClickable = false
    }

    private fun onMenuAnchorClick(header: HeaderItem, listener: ShoppingListListener) {
        showDeleteMenu(header, listener)
    }

    /**
     * The popup is anchored to the menu icon and built again on each tap, so its title always
     * matches the header bound at that moment.
     */
    private fun showDeleteMenu(header: HeaderItem, listener: ShoppingListListener) {
        val popupMenu = PopupMenu(itemView.context, menuAnchor)
        popupMenu.inflate(R.menu.menu_shopping_list_delete)

        val deleteAllItem = popupMenu.menu.findItem(R.id.action_delete_all)
        // Because this when is an expression with no else branch, it has to cover every content
        // kind; a new kind must be added here as well as in bind.
        deleteAllItem.title = when (val content = header.content) {
            is ShoppingListItemContent.RetailerOffers -> {
                // The retailer name fills the string's placeholder, and Locale.US fixes the
                // formatting rules whatever the device locale is.
                String.format(
                    Locale.US,
                    itemView.context.getString(R.string.shopping_list_delete_all_offers_retailer),
                    content.retailer.retailerName
                )
            }
            is ShoppingListItemContent.OffersItem, is ShoppingListItemContent.EmptyItem, is ShoppingListItemContent.MessageItem -> itemView.context.getString(
                R.string.shopping_list_delete_all_offers
            )
        }

        popupMenu.setOnMenuItemClickListener { item -> onMenuItemClick(listener, header, item) }
        popupMenu.show()
    }

    /**
     * Returning true marks the item as handled; ids other than the two delete actions return
     * false.
     */
    private fun onMenuItemClick(
        listener: ShoppingListListener,
        header: HeaderItem,
        menuItem: MenuItem
    ): Boolean {
        when (menuItem.itemId) {
            R.id.action_delete_checked -> {
                listener.onDeleteCheckedClick(header)
                return true
            }

            R.id.action_delete_all -> {
                listener.onDeleteAllClick(header)
                return true
            }

            else -> return false
        }
    }

    private fun onCheckClick(header: HeaderItem, listener: ShoppingListListener) {
        listener.onCheckClick(header)
    }
}
