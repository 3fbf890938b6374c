/*
 * Binds a shopping-list row that shows the flyer total and the flyer saving as amounts formatted
 * for the country, which defaults to the country manager's current one. fill runs both binds, and
 * each one hides its view instead of showing an amount when the value is not positive or cannot be
 * formatted.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.melretec.core.Country

import it.jalvatia.android.R
import it.jalvatia.android.databinding.ItemShoppingListTotalFlyerSavingBinding
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListFlyerTotalPrices
import it.jalvatia.android.utils.country.getCountryManager
import it.jalvatia.android.utils.ext.tryToFormatByLocale

class ShoppingListTotalFlyerSavingViewHolder(
        itemBinding: ItemShoppingListTotalFlyerSavingBinding,
        val country: Country? = getCountryManager().currentCountry
) : RecyclerView.ViewHolder(itemBinding.root) {

    private val totalText: TextView by lazy {
        itemBinding.flyerTotal
    }

    private val container: ConstraintLayout by lazy {
        itemBinding.container
    }

    private val savingText: TextView by lazy {
        itemBinding.savingAmount
    }

    fun fill(shoppingListTotalFlyerSaving: ShoppingListFlyerTotalPrices) = run {
        bindTotal(shoppingListTotalFlyerSaving)
        bindSaving(shoppingListTotalFlyerSaving)
    }

    /**
     * The formatted total goes into the total_flyer string resource. A zero or negative total
     * never reaches the formatter, and a null from tryToFormatByLocale also falls through to the
     * elvis block, whose lambda is called at once to hide the text.
     */
    private fun bindTotal(prices: ShoppingListFlyerTotalPrices) {
        (if (prices.totalFlyerList > 0)
            prices.totalFlyerList.tryToFormatByLocale(country) else null)
                ?.let {
                    totalText.text = savingText.context.getString(R.string.total_flyer, it)
                    totalText.visibility = View.VISIBLE
                } ?: {
            totalText.visibility = View.GONE
        }()
    }

    /**
     * Unlike the total, a missing saving hides the whole container rather than only savingText.
     */
    private fun bindSaving(prices: ShoppingListFlyerTotalPrices) {
        (if (prices.totalFlyerSaving > 0)
            prices.totalFlyerSaving.tryToFormatByLocale(country) else null)
                ?.let {
                    savingText.text = it
                    container.visibility = View.VISIBLE
                } ?: {
            container.visibility = View.GONE
        }()
    }

}
