/*
 * Shows the sort-order choice as a RadioGroup that is rebuilt on every bind. It creates one
 * RadioButton per SearchOrderType entry, styles it in code, and checks only the entry equal to
 * item.orderType. A click on a button forwards that button's order type to
 * SearchFiltersListener.onOrderClick, and the holder itself stores no choice.
 */
package it.jalvatia.android.ui.search.activity.filters.viewholders

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import it.jalvatia.android.databinding.RadioGroupItemBinding
import it.jalvatia.android.ui.search.activity.filters.listener.SearchFiltersListener
import it.jalvatia.android.ui.search.activity.filters.models.OrderGroupItem
import it.jalvatia.android.ui.search.activity.filters.models.SearchOrderType
import it.evsaria.android.R

class RadioGroupViewHolder(
    binding: RadioGroupItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        private fun onButtonClick(
            listener: SearchFiltersListener,
            orderType: SearchOrderType,
            view: View
        ) {
            listener.onOrderClick(orderType)
        }
    }

    private val radioGroup: RadioGroup by lazy {
        binding.radioGroup
    }

    /**
     * Unchecked buttons are tinted with icon_not_selected_color and checked ones with icon_color;
     * the negated attribute matches any state where state_checked is off.
     */
    private fun createTintList(
        context: Context
    ): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            ),
            intArrayOf(
                ContextCompat.getColor(context, R.color.icon_not_selected_color),
                ContextCompat.getColor(context, R.color.icon_color)
            )
        )
    }

    private fun buildRadioGroup(
        radioButton: RadioButton,
        orderType: SearchOrderType,
        id: Int,
        listener: SearchFiltersListener,
        isChecked: Boolean
    ) {
        radioButton.apply {
            // The id is the entry's index in SearchOrderType.entries, which gives each button a
            // distinct id inside the group.
            this.id = id
            this.isChecked = isChecked
            setTextAppearance(R.style.TextAppearance_Body1)
            // This is set after setTextAppearance so the font overrides any typeface the text
            // appearance style applies.
            typeface = ResourcesCompat.getFont(context, R.font.primary_regular)
            val textSize = this.textSize
            val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.default_margin)
            val verticalPadding = context.resources.getDimensionPixelSize(R.dimen.button_padding_vertical)
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            setOnClickListener {
                onButtonClick(listener, orderType, it)
            }
            buttonTintList = createTintList(context)
            setText(orderType.labelRes)
        }
    }

    fun bind(item: OrderGroupItem, listener: SearchFiltersListener) {
        val context = radioGroup.context
        // This clears the buttons from an earlier bind; without it, a recycled holder would add a
        // second full set of options.
        radioGroup.removeAllViews()

        SearchOrderType.entries.forEachIndexed { index, orderType ->
            val isChecked = orderType == item.orderType
            val radioButton = RadioButton(context).apply {
                buildRadioGroup(this, orderType, index, listener, isChecked)
            }

            val layoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )

            radioGroup.addView(radioButton, layoutParams)
        }
    }

}
