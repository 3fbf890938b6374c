/*
 * Holds the data handed to a products results listener when a favorite action fires.
 */
package it.jalvatia.android.ui.search.fragments.productsresults

import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib

data class FavoriteDataListener(
    val position: Int,
    val flyerGib: FlyerGib,
    val retailerId: Int
)
