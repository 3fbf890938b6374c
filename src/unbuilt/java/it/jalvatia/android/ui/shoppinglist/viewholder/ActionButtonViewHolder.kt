/*
 * Wraps one button row of the shopping list and forwards each tap to the listener's
 * onActionButtonClick.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder

import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ButtonBinding
import it.jalvatia.android.ui.shoppinglist.listener.ShoppingListListener

class ActionButtonViewHolder(binding: ButtonBinding) : RecyclerView.ViewHolder(binding.root) {


    private val button: Button by lazy { binding.run { actionButton } }

    /**
     * Each call replaces the button's previous click listener, so a rebound row only notifies the
     * latest listener.
     */
    fun setListener(listener: ShoppingListListener) {
        button.setOnClickListener { onButtonClick(listener) }
    }

    private fun onButtonClick(listener: ShoppingListListener) {
        listener.onActionButtonClick()
    }
}
