/*
 * Holds the input for one S2SProductToggle.toggleProduct call: flyerGibId and flyerId identify the
 * product for the presence check and for removal, and the other fields are copied into the item
 * that gets added.
 */
package it.jalvatia.android.ui.shoppinglist.utils.s2s

import java.util.Date

data class ToggleS2SProductParams(
    val flyerGibId: String?,
    val flyerPage: Int,
    val retailerId: Int?,
    val flyerId: Int?,
    val flyerName: String?,
    val flyerStartDate: Date?,
    val flyerEndDate: Date?,
    val publicationUrl: String?,
    val imageUrl: String?,
    val originalPrice: Double?,
    val discountedPrice: Double?,
    val currency: String?,
    val percentagePrice: String?,
    val flyerGibTitle: String?,
    val pricePrefix: String?,
    val priceSuffix: String?,
    val isRemoveEnabled: Boolean = false
)
