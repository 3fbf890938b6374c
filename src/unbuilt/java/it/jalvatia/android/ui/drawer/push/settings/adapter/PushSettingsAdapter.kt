/*
 * Backs the push settings list with a mutable list of items whose type decides which holder each
 * row gets. The screen replaces the body with updateItems, shows or hides the leading header and
 * counter pair with toggleCountNotifications, patches alert toggles in place and reads enabled
 * categories back through the bitmask store. updateItems and the header-keeping logic rely on the
 * header sitting at index 0 and the counter at index 1, which is where toggleCountNotifications
 * inserts them.
 */
package it.jalvatia.android.ui.drawer.push.settings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.databinding.ItemHeaderBinding
import it.jalvatia.android.databinding.ItemMemoBinding
import it.jalvatia.android.databinding.ItemNotificationCounterBinding
import it.jalvatia.android.ui.drawer.push.settings.PushAlertType
import it.jalvatia.android.ui.drawer.push.settings.PushCategorySettingsStore
import it.jalvatia.android.ui.drawer.push.settings.PushSettingsItem
import it.jalvatia.android.ui.drawer.push.settings.PushTypeCountNotifications
import it.jalvatia.android.ui.drawer.push.settings.PushTypeHeader
import it.jalvatia.android.ui.drawer.push.settings.PushTypeMemo
import it.jalvatia.android.ui.drawer.push.settings.PushViewType
import it.jalvatia.android.ui.drawer.push.settings.hasNotifications
import it.jalvatia.android.ui.mainscreen.adapter.inflateView
import it.evsaria.android.R

internal class PushSettingsAdapter(
    private val listener: Listener,
) : RecyclerView.Adapter<PushSettingsAdapter.BaseViewHolder>() {

    /**
     * Callbacks from row holders: alert switches, category checkboxes and the counter button.
     */
    interface Listener {
        fun onTypeChecked(type: PushAlertType, checked: Boolean)
        fun onCategoryChecked(item: Category, checked: Boolean)
        fun onCountNotificationsClicked()
    }

    private var items = mutableListOf<PushSettingsItem>()

    // Header and counter rows, kept on top when the list is refreshed
    private fun headerAndCountItems(list: List<PushSettingsItem>): List<PushSettingsItem> =
        if (list.find { it is PushTypeCountNotifications } == null) emptyList() else listOf(list[0], list[1])

    private fun findPreferredRetailersItem(list: List<PushSettingsItem>): PushSettingsItem? =
        list.find { it is PushTypeMemo && it.alertType == PushAlertType.PREFERRED_RETAILERS }

    private fun findSavedSearchesItem(list: List<PushSettingsItem>): PushSettingsItem? =
        list.find { it is PushTypeMemo && it.alertType == PushAlertType.SAVED_SEARCHES }

    /**
     * The item's view type drives holder choice in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        PushViewType.COUNT_NOTIFICATION.viewType -> CountNotificationViewHolder(
            binding = ItemNotificationCounterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            listener = listener
        )
        PushViewType.HEADER.viewType -> HeaderViewHolder(
            binding = ItemHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        PushViewType.MEMO.viewType -> MemoViewHolder(
            binding = ItemMemoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            listener = listener
        )
        // Unlike the other rows, categories are inflated from a layout id rather than a view
        // binding; an unmapped view type throws.
        PushViewType.CATEGORY.viewType -> CategoryItemViewHolder(inflateView(R.layout.item_category_wizard, parent), listener)
        else -> throw UnsupportedOperationException("Unknown view type = $viewType")
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    /**
     * On the first call the passed list itself becomes the backing list. Later calls rebuild it,
     * keeping the first two rows when a counter row exists anywhere. Example: items [header,
     * counter, A] and newItems [B, C] give [header, counter, B, C].
     */
    fun updateItems(newItems: MutableList<PushSettingsItem>) {
        items = if (items.isNotEmpty()) (headerAndCountItems(items) + newItems).toMutableList() else newItems
        notifyDataSetChanged()
    }

    /**
     * Three cases. A count above zero with no counter shown inserts header and counter at 0 and 1
     * and calls onAdded. A count above zero with a counter present replaces the counter at index
     * 1. A zero count removes index 0 and the old counter, if one exists. The header from the pair
     * is used only when inserting.
     */
    fun toggleCountNotifications(pair: Pair<PushTypeHeader, PushTypeCountNotifications>, onAdded: () -> Unit) {
        val items = items
        val previous = items.find { it is PushTypeCountNotifications }
        val (header, notifications) = pair

        if (previous == null && notifications.hasNotifications()) {
            this.items.add(0, header)
            this.items.add(1, notifications)
            notifyItemRangeInserted(0, 2)
            onAdded.invoke()
        } else if (notifications.hasNotifications()) {
            this.items.remove(previous)
            this.items.add(1, notifications)
            notifyItemChanged(1)
        } else {
            if (previous != null) {
                this.items.removeAt(0)
                this.items.remove(previous)
                notifyItemRangeRemoved(0, 2)
            }
        }
    }

    /**
     * Copies the checked flag onto the existing preferred-retailers item and redraws that row;
     * does nothing when the list has none.
     */
    fun setPreferredRetailersChecked(memo: PushTypeMemo) {
        val previous = findPreferredRetailersItem(items) ?: return
        val index = items.indexOf(previous)
        (previous as PushTypeMemo).isChecked = memo.isChecked

        notifyItemChanged(index)
    }

    /**
     * Same in-place update as above, for the saved-searches row.
     */
    fun setSavedSearchesChecked(memo: PushTypeMemo) {
        val previous = findSavedSearchesItem(items) ?: return
        val index = items.indexOf(previous)
        (previous as PushTypeMemo).isChecked = memo.isChecked

        notifyItemChanged(index)
    }

    /**
     * Returns only the Category items whose bits are all set in the store's current mask.
     */
    fun getEnabledCategories(): List<Category> {
        if (items.isEmpty()) {
            return emptyList()
        }

        return items.filterIsInstance<Category>()
            .filter { PushCategorySettingsStore.isCategoryEnabled(it) }
    }

    /**
     * Common base so onBindViewHolder can hand any item to whichever holder was created.
     */
    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: PushSettingsItem)
    }
}
