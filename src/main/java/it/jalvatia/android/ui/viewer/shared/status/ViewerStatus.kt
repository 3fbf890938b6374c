package it.jalvatia.android.ui.viewer.shared.status

/**
 * What the flyer viewer is showing: the pages, the products list (or its empty state), a product's details, or
 * the cross-sell screen at the end of the flyer.
 */
enum class ViewerStatus {
    VIEWER_PAGE,
    PRODUCT_LIST,
    EMPTY_STATE_PRODUCT_LIST_FRAGMENT,
    PRODUCT_DETAILS,
    CROSSELL
}
