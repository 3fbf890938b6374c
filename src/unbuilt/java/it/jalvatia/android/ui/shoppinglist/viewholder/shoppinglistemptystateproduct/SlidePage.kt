/*
 * Describes the pages of the empty-list slideshow as a sealed set of image, title and message
 * resource ids, so each page can be passed around as a Parcelable.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder.shoppinglistemptystateproduct

import android.os.Parcelable

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import it.jalvatia.android.ui.shoppinglist.ShoppingListSourceType
import it.evsaria.android.R

import kotlinx.parcelize.Parcelize

sealed class SlidePage(
    @DrawableRes val imageRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int
) : Parcelable {

    /**
     * Only the tagging flag and source type are parceled; the image and message are derived from
     * them again, the image being the scissors artwork when tagging is off.
     */
    @Parcelize
    data class Zero(
        val isFeatureTaggingEnabled: Boolean,
        val shoppingListSourceType: ShoppingListSourceType
    ) : SlidePage(
        if (isFeatureTaggingEnabled) R.drawable.artwork_emptystate_mylist_v0 else R.drawable.artwork_emptystate_mylist_v0_scissors,
        R.string.shoppinglist_emptystate_product_slide_zero_title,
        messageResFor(shoppingListSourceType, isFeatureTaggingEnabled)
    )

    @Parcelize
    data object One : SlidePage(
        R.drawable.artwork_emptystate_mylist_v2,
        R.string.shoppinglist_emptystate_product_slide_one_title,
        R.string.shoppinglist_emptystate_product_slide_one_message
    ), Parcelable

    @Parcelize
    data object Two : SlidePage(
        R.drawable.artwork_emptystate_mylist_v3,
        R.string.shoppinglist_emptystate_product_slide_two_title,
        R.string.shoppinglist_emptystate_product_slide_two_message
    ), Parcelable

    companion object
}
