package it.jalvatia.android.ui.search.retailerdetails

import com.melretec.sftracker.dvc.useraction.UserActionType
import it.jalvatia.android.addon.contract.model.AssetHeroImage
import it.jalvatia.android.addon.contract.model.EmptyStateNoContentInsideList
import it.jalvatia.android.addon.contract.model.FlyersOutOfShapesHeader
import it.jalvatia.android.addon.contract.model.RetailerCardplusButton
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

/**
 * Item order: banner, then empty state and/or flyers, then the cardplus button last.
 */
fun buildRetailerItemList(
    assetImage: AssetHeroImage?,
    flyersPair: Pair<List<IGenericResource?>, Boolean>,
    cardplusButton: RetailerCardplusButton?,
    retailer: Retailer
): List<IGenericResource?> {
    val flyersList = flyersPair.first
    val notNullFlyersAlert = flyersPair.second
    val list = mutableListOf<IGenericResource?>()

    // Add banner if present
    assetImage?.takeIf { !it.urlOnClick.isNullOrEmpty() }?.let { list.add(it) }

    // Add alert/etc
    when {
        // No flyers: only the empty state is shown, never the out-of-shapes header.
        flyersList.isEmpty() -> {
            list.add(EmptyStateNoContentInsideList(retailer.name, UserActionType.EMPTY_STATE_NO_CONTENT))
        }
        // Flag set: the empty state is still shown, followed by a header and the flyers.
        notNullFlyersAlert -> {
            list.add(EmptyStateNoContentInsideList(retailer.name, UserActionType.EMPTY_STATE_NO_CONTENT))
            list.add(FlyersOutOfShapesHeader(retailer.name, findFirstFlyerValue(flyersList)))
            list.addAll(flyersList)
        }
        else -> {
            list.addAll(flyersList)
        }
    }

    // Add cardplus button if necessary
    cardplusButton?.let { list.add(it) }

    return list
}

private fun findFirstFlyerValue(list: List<IGenericResource?>): Double? {
    // Null when no Flyer in the list has a value; non-Flyer items are skipped.
    return list.filterIsInstance<Flyer>().firstOrNull { it.value != null }?.value
}

/**
 * Edits the given list in place and returns that same list. Only the first cardplus button found
 * is replaced.
 */
fun replaceCardplusButton(
    list: MutableList<IGenericResource?>,
    newButton: RetailerCardplusButton?
): List<IGenericResource?> {

    // Finding the old button (if it exists)
    val oldButton: RetailerCardplusButton? = list.filterIsInstance<RetailerCardplusButton>().firstOrNull()

    // Remove old button if different from the new one
    if (oldButton != null) {
        // Buttons with the same resourceId count as equal even if other fields differ.
        if (newButton == null || oldButton.resourceId != newButton.resourceId) {
            list.remove(oldButton)
        } else {
            return list // if the new button is the same as the old one, do not change the list
        }
    }

    // Add the new button if not null
    newButton?.let { list.add(it) }

    return list
}
