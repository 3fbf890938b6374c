/*
 * Shows FilterItem entries as chips, binding each chip to the shared listener. setItems swaps in
 * the whole list and redraws every row, with no diffing, so any list change rebinds all chips.
 */
package it.jalvatia.android.ui.shoppinglist.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.FilterChipBinding
import it.jalvatia.android.ui.shoppinglist.listener.ShoppingListListener
import it.jalvatia.android.ui.shoppinglist.model.FilterItem
import it.jalvatia.android.ui.shoppinglist.viewholder.FilterChipViewHolder

class ShoppingListSimpleAdapter(private val listener: ShoppingListListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<FilterItem> = listOf()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other class are left unbound.
        if (holder is FilterChipViewHolder) {
            holder.bind(items[position], listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating without the parent means the root layout params in the chip XML are not
        // applied, and the RecyclerView uses its default params instead.
        val binding = FilterChipBinding.inflate(LayoutInflater.from(parent.context))
        return FilterChipViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    fun setItems(items: List<FilterItem>) {
        this.items = items
        this.notifyDataSetChanged()
    }
}
