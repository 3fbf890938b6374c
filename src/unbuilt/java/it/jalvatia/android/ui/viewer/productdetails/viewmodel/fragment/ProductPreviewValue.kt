/*
 * Holds the values a product preview shows. These are image, title, current and original price
 * with prefix and suffix text, sale text, two optional buttons and the variants. It is carried by
 * ProductPreviewState.Content.
 */
package it.jalvatia.android.ui.viewer.productdetails.viewmodel.fragment

import it.jalvatia.android.ui.viewer.productdetails.model.CallStoreButton
import it.jalvatia.android.ui.viewer.productdetails.model.MoreButton2
import it.jalvatia.android.ui.viewer.productdetails.model.Price
import it.jalvatia.android.ui.viewer.productdetails.model.ProductInfoModel

/**
 * Every field except listOfVariant may be null, so a missing value is null, while having no
 * variants is an empty list.
 */
data class ProductPreviewValue(val image: String?,
                               val title: String?,
                               val price: Price?,
                               val sale: String?,
                               val moreButton: MoreButton2?,
                               val callStoreButton: CallStoreButton?,
                               val pricePrefix: String?,
                               val priceSuffix:String?,
                               val originalPrice: Price?,
                               val listOfVariant: List<ProductInfoModel>)
