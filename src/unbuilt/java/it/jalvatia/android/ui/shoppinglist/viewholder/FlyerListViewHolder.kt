/*
 * Renders a sponsored search carousel inside a RecyclerView row by placing the Compose
 * SponsoredSearchCarousel into the row's root view. bind hands over the flyer list, the optional
 * searched retailer and the searched flyer, along with the click callbacks. The retailer and
 * show-all callbacks may be null and are passed on unchanged.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.AppInfoItemBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib

class FlyerListViewHolder(private val binding: AppInfoItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        list: List<FlyerGib>,
        retailer: Retailer?,
        searchedFlyer: Flyer,
        onFlyerClick: (clickedFlyerGib: FlyerGib, flyer: Flyer, totalFlyersGib: Int) -> Unit,
        onFlyerGibClick: (flyerGib: FlyerGib) -> Unit,
        onRetailerClick: ((retailer: Retailer) -> Unit)?,
        onShowAllClick: ((searchedFlyer: Flyer) -> Unit)?,
    ) {
        // Each bind replaces the root's composition with a new carousel built from these
        // arguments, so a recycled row shows only the latest data.
        binding.root.setContent {
            SponsoredSearchCarousel(
                list = list,
                searchedRetailer = retailer,
                searchedFlyer = searchedFlyer,
                modifier = Modifier.padding(vertical = 8.dp),
                onRetailerClick = onRetailerClick,
                onFlyerClick = onFlyerClick,
                onFlyerGibClick = onFlyerGibClick,
                onShowAllClick = onShowAllClick
            )
        }
    }
}
