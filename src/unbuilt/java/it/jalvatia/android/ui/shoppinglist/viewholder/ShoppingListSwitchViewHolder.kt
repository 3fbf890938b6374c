/*
 * Shows a list toggle and a grid toggle that work as a pair, and reports each layout change
 * through the listener. fill checks the button for the starting type, then attaches a change
 * handler to each button. Each handler looks at the other button; when both would end up on or
 * both off, it reports the new type and flips the other button.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder

import android.widget.CompoundButton
import android.widget.ToggleButton

import androidx.recyclerview.widget.RecyclerView

import it.jalvatia.android.databinding.ItemShoppingListSwitchBinding
import it.jalvatia.android.ui.shoppinglist.listener.ShoppingListListener
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListType
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListType.GRID
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListType.LIST

class ShoppingListSwitchViewHolder(
        itemBinding: ItemShoppingListSwitchBinding
) : RecyclerView.ViewHolder(itemBinding.root) {

    private val listToggle: ToggleButton by lazy {
        itemBinding.listToggle
    }

    private val gridToggle: ToggleButton by lazy {
        itemBinding.gridToggle
    }

    fun fill(
            enabledType: ShoppingListType,
            listener: ShoppingListListener
    ) = run {
        // Only the button for the given type is checked here; an enabledType that is neither LIST
        // nor GRID leaves both buttons as they are.
        if (enabledType == LIST) listToggle.isChecked = true
        else if (enabledType == GRID) gridToggle.isChecked = true

        bindListToggle(listener)
        bindGridToggle(listener)
    }

    private fun bindListToggle(listener: ShoppingListListener) {
        listToggle.setOnCheckedChangeListener { button, checked -> onListToggleChanged(listener, button, checked) }
    }

    private fun bindGridToggle(listener: ShoppingListListener) {
        gridToggle.setOnCheckedChangeListener { button, checked -> onGridToggleChanged(listener, button, checked) }
    }

    /**
     * Example: with grid on, the user checks list, so LIST is reported and grid is turned off.
     * That nested change reaches onGridToggleChanged with checked false, finds list already on and
     * does nothing, so the two handlers do not keep calling each other back.
     */
    private fun onListToggleChanged(listener: ShoppingListListener, button: CompoundButton, checked: Boolean) = run {
        if (checked) {
            if (gridToggle.isChecked) {
                listener.onSwitch(LIST)
                gridToggle.isChecked = false
            }
        } else {
            if (!gridToggle.isChecked) {
                listener.onSwitch(GRID)
                gridToggle.isChecked = true
            }
        }
    }

    private fun onGridToggleChanged(listener: ShoppingListListener, button: CompoundButton, checked: Boolean) = run {
        if (checked) {
            if (listToggle.isChecked) {
                listener.onSwitch(GRID)
                listToggle.isChecked = false
            }
        } else {
            if (!listToggle.isChecked) {
                listener.onSwitch(LIST)
                listToggle.isChecked = true
            }
        }
    }

}
