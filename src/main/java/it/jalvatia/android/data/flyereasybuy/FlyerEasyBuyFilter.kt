package it.jalvatia.android.data.flyereasybuy

import it.jalvatia.android.viewer.contract.model.flyer.Flyer

/** Tells which flyers can be shown as easy-buy flyers. */
interface FlyerEasyBuyFilter {
    fun matches(flyer: Flyer): Boolean
}
