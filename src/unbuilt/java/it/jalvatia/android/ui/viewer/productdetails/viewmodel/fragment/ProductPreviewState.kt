/*
 * Models the three outcomes of loading a product preview: content, error, or empty.
 */
package it.jalvatia.android.ui.viewer.productdetails.viewmodel.fragment

sealed class ProductPreviewState {
    data class Content(val productPreviewValue: ProductPreviewValue) : ProductPreviewState()
    object Error : ProductPreviewState()
    object Empty : ProductPreviewState()

}
