/*
 * Models the three outcomes of loading a product's detail list: a content list, an error, or
 * nothing to show.
 */
package it.jalvatia.android.ui.viewer.productdetails.viewmodel.fragment

import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetail

sealed class ProductDetailsListState  {
    data class Content(val listOfProductDetails: List<ProductDetail>) : ProductDetailsListState()
    object Error : ProductDetailsListState()
    object Empty : ProductDetailsListState()
}
