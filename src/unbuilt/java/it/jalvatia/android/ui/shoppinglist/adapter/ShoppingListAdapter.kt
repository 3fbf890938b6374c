/*
 * Binds a list of ProductItem rows for a RecyclerView. onCreateViewHolder picks the holder kind
 * from layoutType, LIST or GRID, and ignores viewType. onBindViewHolder dispatches on the holder's
 * class, and both kinds get the same listener. onViewRecycled passes recycling on to holders that
 * implement RecyclableViewHolderListener. setItems replaces the backing list and tells the
 * RecyclerView what changed, using DiffUtil when it can.
 */
package it.jalvatia.android.ui.shoppinglist.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.k_2
import com.melretec.location.position.country.usecases.CountryReader
import it.jalvatia.android.databinding.ItemShoppingListProductRowBinding
import it.jalvatia.android.databinding.ShoppingListGridItemBinding
import it.jalvatia.android.ui.mainscreen.viewholder.listener.RecyclableViewHolderListener
import it.jalvatia.android.ui.shoppinglist.listener.ShoppingListListener
import it.jalvatia.android.ui.shoppinglist.model.ProductItem
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListLayoutType
import it.jalvatia.android.ui.shoppinglist.viewholder.ProductItemViewHolder
import it.jalvatia.android.ui.shoppinglist.viewholder.ShoppingListItemViewHolder
import it.jalvatia.android.utils.image.domain.ImageRepository

class ShoppingListAdapter(
    private val listener: ShoppingListListener,
    private val countryUseCase: CountryReader,
    private val imageUseCase: ImageRepository,
    private val requestManager: k_2,
    var layoutType: ShoppingListLayoutType
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    private var items: List<ProductItem> = listOf()

    /**
     * A holder of neither class is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductItemViewHolder) {
            holder.bindProduct(items[position], listener)
        } else if (holder is ShoppingListItemViewHolder) {
            holder.bind(items[position], listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (layoutType) {
            ShoppingListLayoutType.LIST -> {
                val binding = ItemShoppingListProductRowBinding.inflate(layoutInflater, parent, false)
                ProductItemViewHolder(binding, countryUseCase, imageUseCase, requestManager)
            }
            ShoppingListLayoutType.GRID -> {
                val binding = ShoppingListGridItemBinding.inflate(layoutInflater, parent, false)
                ShoppingListItemViewHolder(binding, imageUseCase, requestManager)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is RecyclableViewHolderListener) {
            holder.onRecycled()
        }
    }

    fun setItems(items: List<ProductItem>) {
        // The diff runs only when the new list is non-empty. An empty list falls through to a full
        // notifyDataSetChanged.
        val diff = if (items.isNotEmpty())
            // The diff must be computed while this.items still holds the old list, before the
            // assignment below replaces it.
            DiffUtil.calculateDiff(ShoppingListDiffCallback(this.items, items)) else null
        this.items = items
        // Updates are dispatched after the assignment, so item counts and later binds read the new
        // list.
        diff?.dispatchUpdatesTo(this) ?: this.notifyDataSetChanged()
    }

}
