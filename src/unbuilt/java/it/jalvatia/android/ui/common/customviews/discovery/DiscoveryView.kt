/*
 * Shows a discovery overlay. setUpDiscovery picks a binder by item subtype, and the binder cuts a
 * hole over the item's anchor view, fills the message and button text from
 * DefaultDiscoveryCopyProvider, and wires the item's click and dismiss callbacks. Category items
 * get a rectangular hole with the icon aligned right. Shopping-list items get a circular hole,
 * where DiscoveryHoledView draws no icon. Dismiss handling and clearing are handed to
 * DiscoveryViewUtils.
 */
package it.jalvatia.android.ui.common.customviews.discovery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import it.jalvatia.android.databinding.DiscoveryLayoutBinding
import it.jalvatia.android.ui.common.customviews.discovery.utils.DiscoveryViewUtils

class DiscoveryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflating with attachToParent set to true adds the layout's views as children of this
     * ConstraintLayout.
     */
    private val binding = DiscoveryLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private val discoveryCustomView by lazy { binding.discoveryCustomView }
    private val discoveryMessage by lazy { binding.discoveryMessage }
    private val discoveryButton by lazy { binding.discoveryButton }
    private val discoveryCopy: DiscoveryCopyProvider by lazy { DefaultDiscoveryCopyProvider() }

    private fun bindCategory(item: DiscoveryItem.CategoryDiscovery) {
        val copy = discoveryCopy.copyFor(item)
        with(discoveryCustomView) {
            // highlight reads the anchor's window location and measured size, so the anchor must
            // already be laid out; otherwise the hole has zero size.
            highlight(item.anchorView, item.onHighlightClick, iconAlignment = DiscoveryHoledView.IconAlignment.RIGHT)
        }
        discoveryMessage?.setText(copy.messageRes)
        with(discoveryButton) {
            setText(copy.buttonRes)
            setOnClickListener {
                item.onButtonClick()
            }
        }

        bindOnDismiss(item.onDismiss)
    }

    private fun bindShoppingList(item: DiscoveryItem.ShoppingListDiscovery) {
        val copy = discoveryCopy.copyFor(item)
        with(discoveryCustomView) {
            // Because the hole is circular, the hole view skips the icon and draws rings instead.
            highlight(item.anchorView, item.onHighlightClick, circular = true)
        }
        discoveryMessage?.setText(copy.messageRes)
        with(discoveryButton) {
            setText(copy.buttonRes)
            setOnClickListener {
                item.onButtonClick()
            }
        }

        bindOnDismiss(item.onDismiss)
    }

    private fun bindOnDismiss(onDismiss: () -> Unit) {
        DiscoveryViewUtils.bindOnDismiss(this, onDismiss)
    }

    fun clearDiscovery() {
        DiscoveryViewUtils.clearDiscovery(this)
    }

    fun setUpDiscovery(discoveryItem: DiscoveryItem) {
        when (discoveryItem) {
            is DiscoveryItem.CategoryDiscovery -> {
                bindCategory(discoveryItem)
            }
            is DiscoveryItem.ShoppingListDiscovery -> {
                bindShoppingList(discoveryItem)
            }
        }
    }
}
