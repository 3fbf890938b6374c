/*
 * Renders the shopping list's total prices in a row by placing the ShoppingListTotalPricesView
 * composable into the row's root view. It uses the shared view model given at construction and
 * sends switch events to the listener's onSwitch.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.melretec.location.position.country.usecases.CountryReader
import it.jalvatia.android.databinding.AppInfoItemBinding
import it.jalvatia.android.ui.shoppinglist.composable.ShoppingListTotalPricesView
import it.jalvatia.android.ui.shoppinglist.composable.ShoppingListTotalPricesViewViewModel
import it.jalvatia.android.ui.shoppinglist.listener.ShoppingListListener
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListTotalPrices

class TotalPricesViewHolder(
    private val binding: AppInfoItemBinding,
    val viewModel: ShoppingListTotalPricesViewViewModel
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        countryReader: CountryReader,
        totals: ShoppingListTotalPrices,
        listener: ShoppingListListener
    ) {
        // The country is read inside the composition and may be re-read on recomposition; when
        // getOrNull has no value, null is passed as the country.
        binding.root.setContent {
            ShoppingListTotalPricesView(
                country = countryReader.read().getOrNull(),
                totals = totals,
                viewModel = viewModel,
                onSwitch = listener::onSwitch
            )
        }
    }
}
