/*
 * Builds shopping-list entities from loose values, with one factory for each item type (flyer gib,
 * S2S, screenshot) plus factories for shopping-list and retailer records. Each item factory sets
 * the ShoppingListItemType itself and passes only the fields that type carries, so the rest take
 * ShoppingListItem's defaults. The Retailer extension checks its input before mapping and returns
 * null rather than a partly filled retailer.
 */
package it.jalvatia.android.ui.shoppinglist.utils

import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItemType
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailer

import java.util.Date

/**
 * Quantity defaults to 1 and the item starts unchecked; flyerGibId is required, while every
 * descriptive field may be null.
 */
fun createFlyerGibItem(
    name: String?,
    latitude: Double?,
    longitude: Double?,
    retailerName: String?,
    flyerGibId: String,
    pricePrefix: String?,
    flyerGibTitle: String?,
    quantity: Int = 1,
    isChecked: Boolean = false,
    flyerPage: Int,
    imageUrl: String?,
    publicationUrl: String?,
    flyerGibDescription: String?
): ShoppingListItem =
    ShoppingListItem(
        type = ShoppingListItemType.FLYER_GIB,
        name = name,
        latitude = latitude,
        longitude = longitude,
        imageUrl = imageUrl,
        publicationUrl = publicationUrl,
        retailerName = retailerName,
        quantity = quantity,
        isChecked = isChecked,
        gibId = flyerGibId,
        flyerPage = flyerPage,
        pricePrefix = pricePrefix,
        gibTitle = flyerGibTitle,
        description = flyerGibDescription,
    )

/**
 * A direct mapping with no validation, unlike Retailer.toShoppingListRetailer below.
 */
fun createShoppingListRetailer(
    retailerId: Int,
    retailerName: String,
    retailerSlug: String,
    countryCode: String
): ShoppingListRetailer = ShoppingListRetailer(
    id = retailerId,
    name = retailerName,
    slug = retailerSlug,
    countryCode = countryCode
)

/**
 * Unlike createFlyerGibItem, this sets priceSuffix, which is non-null here, and sets neither
 * flyerPage nor description.
 */
fun createS2SItem(
    name: String?,
    latitude: Double?,
    longitude: Double?,
    retailerName: String?,
    flyerGibId: String,
    pricePrefix: String?,
    priceSuffix: String,
    flyerGibTitle: String?,
    quantity: Int = 1,
    isChecked: Boolean = false,
    imageUrl: String?,
    publicationUrl: String?
): ShoppingListItem =
    ShoppingListItem(
        type = ShoppingListItemType.S2S,
        name = name,
        latitude = latitude,
        longitude = longitude,
        imageUrl = imageUrl,
        publicationUrl = publicationUrl,
        retailerName = retailerName,
        quantity = quantity,
        isChecked = isChecked,
        gibId = flyerGibId,
        pricePrefix = pricePrefix,
        priceSuffix = priceSuffix,
        gibTitle = flyerGibTitle,
    )

/**
 * Stores the page rectangle in the s2s* fields and sets no retailer or URLs; name and
 * originalPrice default to null.
 */
fun createScreenshotItem(
    left: Double,
    top: Double,
    right: Double,
    bottom: Double,
    flyerPage: Int,
    quantity: Int = 1,
    isChecked: Boolean = false,
    name: String? = null,
    originalPrice: Double? = null,
    flyerGibTitle: String?
): ShoppingListItem =
    ShoppingListItem(
        type = ShoppingListItemType.SCREENSHOT,
        name = name,
        latitude = originalPrice,
        quantity = quantity,
        isChecked = isChecked,
        s2sLeft = left,
        s2sTop = top,
        s2sRight = right,
        s2sBottom = bottom,
        flyerPage = flyerPage,
        gibTitle = flyerGibTitle,
    )

fun createShoppingList(
    shoppingListRetailerId: Int,
    flyerName: String,
    flyerStartDate: Date,
    flyerEndDate: Date
): ShoppingList = ShoppingList(
    retailerId = shoppingListRetailerId,
    flyerName = flyerName,
    flyerStartDate = flyerStartDate,
    flyerEndDate = flyerEndDate,
)

fun Retailer.toShoppingListRetailer(countryCode: String): ShoppingListRetailer? {
    // greyListed doubles as the retailer id and must be positive. name must be non-blank, but
    // description only non-empty, so a description of " " passes while a name of " " returns null.
    // Example: greyListed 0 returns null whatever the strings hold.
    return if (greyListed <= 0 || name.isNullOrBlank() || description.isNullOrEmpty()) {
        null
    } else {
        // description becomes the slug.
        ShoppingListRetailer(
            id = greyListed,
            name = name,
            slug = description,
            countryCode = countryCode
        )
    }
}
