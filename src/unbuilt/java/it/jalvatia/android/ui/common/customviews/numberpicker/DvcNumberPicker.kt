/*
 * Quantity stepper that shows a number between minus and plus buttons. The buttons never change
 * the shown value themselves: they read the current text, add or subtract one, and pass the result
 * to numberPickerListener. The display changes only when the owner calls setQuantityValue, which
 * clamps to at least 1 and enables the minus button only above 1, greying it out otherwise.
 */
package it.jalvatia.android.ui.common.customviews.numberpicker

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.melretec.common.utils.isAndroid10OrAbove

import it.jalvatia.android.databinding.NumberPickerBinding
import it.jalvatia.android.utils.ext.parseIntOr
import it.evsaria.android.R

class DvcNumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val quantityText: TextView by lazy { binding.quantityText }
    private val minusButton: ImageButton by lazy { binding.minusButton }
    private val plusButton: ImageButton by lazy { binding.plusButton }

    private val binding = NumberPickerBinding.inflate(LayoutInflater.from(context), this, true)

    var numberPickerListener: NumberPickerListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        minusButton.setOnClickListener { decrement() }
        plusButton.setOnClickListener { increment() }
    }

    fun setQuantityValue(value: Int) {
        val newValue = coerceAtLeastOne(value)
        quantityText.text = newValue.toString()
        updateMinusState(newValue)
    }

    private fun decrement() {
        // With the text "3", decrement reports 2. Nothing here clamps the result, so the receiver
        // decides whether to call setQuantityValue.
        val currentValue = quantityText.text.toString().parseIntOr(1)
        val newValue = currentValue - 1
        numberPickerListener?.onQuantityChanged(newValue)
    }

    private fun increment() {
        // No upper bound is applied, and at Int.MAX_VALUE the addition wraps to a negative number.
        val currentValue = quantityText.text.toString().parseIntOr(1)
        val newValue = currentValue + 1
        numberPickerListener?.onQuantityChanged(newValue)
    }

    private fun updateMinusState(value: Int) {
        if (value > 1) {
            applyEnabledStyle(minusButton)
        } else {
            applyDisabledStyle(minusButton)
        }
    }

    private fun applyDisabledStyle(button: ImageButton) {
        button.isEnabled = false
        val color = ContextCompat.getColor(button.context, R.color.neutral_light_t1_a60)
        if (isAndroid10OrAbove) {
            // mutate() keeps the tint off other drawables that share this resource's state.
            button.drawable.mutate()
                .colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {
            @Suppress("DEPRECATION")
            button.drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    private fun applyEnabledStyle(button: ImageButton) {
        button.isEnabled = true
        // Setting the icon again replaces the tinted drawable with a fresh one, which clears the
        // grey filter from applyDisabledStyle.
        button.setImageResource(R.drawable.icon_counter_minus)
    }

    /**
     * For example, 0 or -5 become 1, while 4 stays 4.
     */
    private fun coerceAtLeastOne(quantity: Int) = if (quantity <= 0) {
        1
    } else {
        quantity
    }
}
