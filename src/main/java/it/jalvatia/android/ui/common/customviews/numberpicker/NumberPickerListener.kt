/*
 * Callback that receives a requested quantity as an Int, which DvcNumberPicker sends when its
 * buttons are pressed.
 */
package it.jalvatia.android.ui.common.customviews.numberpicker

interface NumberPickerListener {
    fun onQuantityChanged(quantity: Int)
}
