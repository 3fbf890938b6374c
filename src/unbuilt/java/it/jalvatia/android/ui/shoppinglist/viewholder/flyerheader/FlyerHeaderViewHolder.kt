/*
 * Binds a shopping list's flyer header row: the flyer name, an expiration text built from the
 * flyer's start and end dates plus device info, and an optional price line. Tapping the row
 * reports the flyer's id to the listener.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder.flyerheader

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import it.jalvatia.android.databinding.FlyerHeaderBinding
import it.jalvatia.android.ui.shoppinglist.listener.ShoppingListListener
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListHeaderModel
import it.jalvatia.android.utils.AppUtils
import it.jalvatia.android.utils.DateUtils
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.deviceinfo.domain.DeviceInfo
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList

class FlyerHeaderViewHolder(binding: FlyerHeaderBinding,
    private val deviceInfo: DeviceInfo,
    private val featureFlags: PermissionDeniedChecker
) : RecyclerView.ViewHolder(binding.root) {

    private val context: Context by lazy {
        binding.root.context
    }
    private val titleView: TextView by lazy { binding.title }
    private val dateView: TextView by lazy { binding.date }
    private val priceView: TextView by lazy { binding.price }

    fun bind(shoppingListHeader: ShoppingListHeaderModel, shoppingListListener: ShoppingListListener) {

        val header: ShoppingList = shoppingListHeader.shoppingList

        titleView.text = header.flyerName
        dateView.text = DateUtils.getExpirationText(
            itemView.context,
            header.flyerStartDate,
            header.flyerEndDate,
            deviceInfo.get()
        )
        bindPrice(shoppingListHeader)
        itemView.setOnClickListener { v -> shoppingListListener.onFlyerClicked(header.flyerId) }
    }

    private fun bindPrice(shoppingListHeader: ShoppingListHeaderModel) {
        // With no location the price line is hidden; visibility is set in both branches because a
        // recycled row may have had it shown.
        val shouldShowLocation = shoppingListHeader.location

        shouldShowLocation?.let { location ->
            val distance = if (featureFlags.isNotGranted()){
                "\u2022 ${AppUtils.formatDistanceOrNational(context, location.distance)}"
            } else ""

            // E.g. range start 2 and end 5 with the distance shown gives "2 - 5 • " followed by
            // the formatted distance.
            val priceRange = "${location.rangeStart} - ${location.rangeEnd} $distance"

            priceView.text = priceRange
            priceView.visibility = View.VISIBLE
        } ?: run {
            priceView.visibility = View.GONE
        }
    }

}
