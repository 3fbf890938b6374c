/*
 * Shows one shopping-list entry as a row with a check icon, an editable name and a quantity
 * picker, and reports edits to a ShoppingListListener. bind wires all three views to the same
 * ShoppingListGenericItem, and the handlers write the typed name straight into it. A pending name
 * is committed when the field loses focus, when the check icon is tapped or before a quantity
 * increase. Items whose localId is not above zero are reported as new instead of changed.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder

import android.content.Context
import android.graphics.Paint
import android.text.InputType
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import it.jalvatia.android.databinding.ShoppingListItemBinding
import it.jalvatia.android.ui.common.customviews.numberpicker.DvcNumberPicker
import it.jalvatia.android.ui.common.customviews.numberpicker.NumberPickerListener
import it.jalvatia.android.ui.shoppinglist.listener.ShoppingListListener
import it.jalvatia.android.ui.shoppinglist.model.GenericProductItem
import it.jalvatia.dataaccess.entity.shoppinglistgenericitem.ShoppingListGenericItem
import it.evsaria.android.R

class ShoppingListItemViewHolder2(binding: ShoppingListItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Each view is fetched from the binding once and reused on every bind of this recycled holder.
     */
    private val editText by lazy { binding.editText }
    private val checkbox by lazy { binding.checkbox }
    private val quantityPicker by lazy { binding.quantityPicker }

    fun bind(genericProductItem: GenericProductItem, shoppingListListener: ShoppingListListener) {
        val genericItem = genericProductItem.item
        bindCheckbox(checkbox, genericItem, shoppingListListener)
        bindEditText(editText, genericItem, shoppingListListener)
        bindQuantityPicker(quantityPicker, genericItem, shoppingListListener)
    }

    private fun bindCheckbox(checkbox: ImageButton,
                             genericItem: ShoppingListGenericItem, shoppingListListener: ShoppingListListener) {
        // Both branches set an image because the holder is reused for other items.
        if (genericItem.isChecked)
            checkbox.setImageResource(R.drawable.icon_checkbox_on)
        else
            checkbox.setImageResource(R.drawable.icon_checkbox_off)

        checkbox.setOnClickListener { view ->

            val checked = !genericItem.isChecked
            val nameHasChanged = genericItem.name != editText.text?.toString()
            genericItem.name = editText.text?.toString()

            shoppingListListener.onItemNameChanged(genericItem.name ?: "",
                    checked, genericItem.quantity, genericItem.localId, nameHasChanged)
        }
    }

    private fun bindEditText(editText: EditText, genericItem: ShoppingListGenericItem, shoppingListListener: ShoppingListListener) {
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
        editText.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        editText.setText(genericItem.name)

        // Checked items are greyed and struck through; the else branch clears the strike flag with
        // a mask so a recycled row does not keep it from an earlier item.
        if (genericItem.isChecked) {
            editText.setTextColor(ContextCompat.getColor(itemView.context, R.color.neutral_medium_dark_t1_a100))
            editText.paintFlags = editText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        else {
            editText.setTextColor(ContextCompat.getColor(itemView.context, R.color.neutral_dark_t1_a100))
            editText.paintFlags = editText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }

        // Done only clears focus, which fires the focus listener below to save the name; returning
        // false leaves the editor's default handling in place.
        editText.setOnEditorActionListener {v: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                this.editText.clearFocus()
             }
            false
        }

        editText.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                updateItemName(genericItem, this.editText.text?.toString(), shoppingListListener)
            }
        }
    }

    private fun bindQuantityPicker(quantityPicker: DvcNumberPicker, genericItem: ShoppingListGenericItem, shoppingListListener: ShoppingListListener) {
        quantityPicker.setQuantityValue(genericItem.quantity)

        val listener = object: NumberPickerListener {
            override fun onQuantityUpdate(newQuantity: Int) {
                // Quantity changes send the stored name with nameHasChanged false, so text still
                // being typed is left out; an increase request saves the typed name first.
                shoppingListListener.onItemNameChanged(genericItem.name ?: "",
                        genericItem.isChecked, newQuantity, genericItem.localId, false)
            }

            override fun onQuantityIncreasedRequest() {
                updateItemName(genericItem, editText.text?.toString(), shoppingListListener)
            }
        }

        quantityPicker.numberPickerListener = listener
    }

    private fun updateItemName(genericItem: ShoppingListGenericItem, name: String?, shoppingListListener: ShoppingListListener) {

        // A localId above zero marks an existing item, and the listener is called only when the
        // name differs, e.g. localId 5 with an unchanged name sends nothing; otherwise the item is
        // announced as new even if the name is unchanged or null.
        if (genericItem.localId > 0) {
            if (name != genericItem.name) {
                genericItem.name = name
                shoppingListListener.onItemNameChanged(genericItem.name ?: "",
                        genericItem.isChecked, genericItem.quantity, genericItem.localId, true)
            }
        } else {
            genericItem.name = name
            shoppingListListener.onNewItemAdded(genericItem)
        }
    }

    /**
     * Does nothing when shouldFocus is false; the keyboard request is skipped if the input service
     * is unavailable.
     */
    fun focusAndShowKeyboard(shouldFocus: Boolean) {
        if (shouldFocus) {
            editText.requestFocus()
            val imm = itemView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
