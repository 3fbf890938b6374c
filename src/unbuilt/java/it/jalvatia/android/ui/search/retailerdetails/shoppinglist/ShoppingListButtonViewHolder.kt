/*
 * Holds the shopping list button and forwards its clicks to the listener's onButtonClicked.
 */
package it.jalvatia.android.ui.search.retailerdetails.shoppinglist

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import it.jalvatia.android.databinding.ShoppingListButtonBinding

class ShoppingListButtonViewHolder(
    binding: ShoppingListButtonBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Resolved from the binding on first access.
     */
    private val button by lazy {
        binding.button
    }

    private fun onButtonClick(listener: ShoppingListListener, button: View) {
        listener.onButtonClicked()
    }

    /**
     * Each call replaces the previous click listener, so binding again does not stack callbacks.
     */
    fun bindListener(listener: ShoppingListListener) {
        button?.setOnClickListener {
            onButtonClick(listener, it)
        }
    }
}
