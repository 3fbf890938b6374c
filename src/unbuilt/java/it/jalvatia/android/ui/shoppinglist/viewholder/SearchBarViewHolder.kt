/*
 * Shows the shopping list search bar as a button whose label comes from a string resource and
 * whose tap calls onSearchClick.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.SearchBarBinding
import it.jalvatia.android.ui.shoppinglist.listener.ShoppingListListener
import it.evsaria.android.R

class SearchBarViewHolder(
    private val binding: SearchBarBinding
): RecyclerView.ViewHolder(binding.root) {

    private val searchButton: Button by lazy {
        binding.button
    }

    fun bind(listener: ShoppingListListener) {
        searchButton?.let {
            it.text = binding.root.context.resources.getString(R.string.search_bar_hint_shopping_list)
            it.setOnClickListener {
                listener.onSearchClick()
            }
        }
        // Set on every bind, so a reused item view is shown even if it was hidden before.
        itemView.visibility = View.VISIBLE
    }
}
