/*
 * Shows the flyer total and savings amounts of a shopping list row, each formatted for the country
 * reported by the position provider. Each amount is shown only when it is above zero; otherwise
 * its view is hidden.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.melretec.location.position.PositionProvider
import it.jalvatia.android.databinding.TotalsItemBinding
import it.jalvatia.android.ui.shoppinglist.model.FlyerSavingsItem
import it.jalvatia.android.utils.ext.DistanceUtils
import it.evsaria.android.R

class ShoppingListTotalsViewHolder(
    binding: TotalsItemBinding,
    positionProvider: PositionProvider,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The country is read once when the holder is created, so a later country change does not
     * reach rows that were already created.
     */
    private val locale = positionProvider.country

    private val totalText: TextView by lazy { binding.run { totalPrice } }
    private val savingsLayout: ConstraintLayout by lazy { binding.run { savingsContainer } }
    private val savingsText: TextView by lazy { binding.run { savingsPrice } }

    fun bind(prices: FlyerSavingsItem) {
        showTotal(prices)
        showSavings(prices)
    }

    private fun showTotal(prices: FlyerSavingsItem) {
        // Example: a total of 0 gives null and hides the text, while 12.5 is formatted for the
        // stored country and inserted into the total_flyer string.
        val total = if (prices.total > 0) DistanceUtils.format(prices.total, country = locale) else null
        if (total != null) {
            totalText.text = savingsText.context.getString(R.string.total_flyer, total)
            totalText.visibility = View.VISIBLE
        } else {
            totalText.visibility = View.GONE
        }
    }

    private fun showSavings(prices: FlyerSavingsItem) {
        // Savings of zero or less hide the whole savings layout, not only the text.
        val savings = if (prices.savings > 0) DistanceUtils.format(prices.savings, country = locale) else null
        if (savings != null) {
            savingsText.text = savings
            savingsLayout.visibility = View.VISIBLE
        } else {
            savingsLayout.visibility = View.GONE
        }
    }
}
