/*
 * Binds a shopping-list totals row: the list total, placed in the total_flyer string, and the
 * saving amount, both formatted for the given country or the country manager's current one. Each
 * part is shown only for a positive amount that formats to a non-null string and is hidden
 * otherwise.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melretec.core.Country

import it.jalvatia.android.R
import it.jalvatia.android.databinding.ItemShoppingListTotalSavingBinding
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListTotalPrices
import it.jalvatia.android.utils.country.getCountryManager
import it.jalvatia.android.utils.ext.tryToFormatByLocale

class ShoppingListTotalSavingViewHolder(
        itemBinding: ItemShoppingListTotalSavingBinding,
        val country: Country? = getCountryManager().currentCountry
) : RecyclerView.ViewHolder(itemBinding.root) {

    private val totalListText: TextView by lazy {
        itemBinding.totalList
    }

    private val savingContainer: LinearLayout by lazy {
        itemBinding.savingContainer
    }

    private val savingText: TextView by lazy {
        itemBinding.savingAmount
    }

    fun fill(
            shoppingListTotalPrices: ShoppingListTotalPrices
    ) = run {
        bindTotalList(shoppingListTotalPrices)
        bindSaving(shoppingListTotalPrices)
    }

    /**
     * A saving of 0 or less, or one for which the formatter returns null, collapses
     * savingContainer with View.GONE, so the row takes no space for it.
     */
    private fun bindSaving(prices: ShoppingListTotalPrices) {
        (if (prices.totalSaving > 0)
            prices.totalSaving.tryToFormatByLocale(country) else null)
                ?.let {
                    savingText.text = it
                    savingContainer.visibility = View.VISIBLE
                } ?: {
            savingContainer.visibility = View.GONE
        }()
    }

    /**
     * The elvis branch is a lambda called at once with (). It runs only when the formatted text is
     * null, because the let block ends in an assignment and so yields Unit rather than null.
     */
    private fun bindTotalList(prices: ShoppingListTotalPrices) {
        (if (prices.totalList > 0)
            prices.totalList.tryToFormatByLocale(country) else null)
                ?.let {
                    totalListText.text = totalListText.context.getString(R.string.total_flyer, it)
                    totalListText.visibility = View.VISIBLE
                } ?: {
            totalListText.visibility = View.GONE
        }()
    }

}
