package it.jalvatia.android.viewer.contract.model.flyer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The per-flyer options the backend sends beside a flyer: its index entries, call-to-action buttons, spotlight
 * links, the campaign it belongs to, the card's display flags and the easy-buy bundle.
 */
@Parcelize
data class FlyerSettings(
    val menuEntries: List<FlyerMenuEntry>? = null,
    val ctas: FlyerCtas? = null,
    val spotlights: List<FlyerSpotlight>? = null,
    val campaign: String? = null,
    val showDates: Boolean? = null,
    val showsDiscount: Boolean? = null,
    val easyBuy: FlyerEasyBuy? = null
) : Parcelable

/** One entry of a flyer's index: a titled section starting at [page], listed at [position] (1-based). */
@Parcelize
data class FlyerMenuEntry(
    val title: String? = null,
    val page: Int = 0,
    val position: Int = 0
) : Parcelable

/** The call-to-action buttons of a flyer. */
@Parcelize
data class FlyerCtas(val phone: FlyerPhoneCta? = null) : Parcelable

/** The "call" button: the number it dials. */
@Parcelize
data class FlyerPhoneCta(val number: String? = null) : Parcelable

/** A spotlight of a flyer: a title and text with the link it opens (a deep link or a web page). */
@Parcelize
data class FlyerSpotlight(
    val title: String? = null,
    val description: String? = null,
    val url: String? = null
) : Parcelable

/** The easy-buy bundle of a flyer: its title, text and bundle image. */
@Parcelize
data class FlyerEasyBuy(
    val title: String? = null,
    val description: String? = null,
    val bundleImage: FlyerEasyBuyBundleImage? = null
) : Parcelable

/** The easy-buy bundle image at the three density buckets. */
@Parcelize
data class FlyerEasyBuyBundleImage(
    val low: String? = null,
    val medium: String? = null,
    val high: String? = null
) : Parcelable {
    fun lowUrl(): String? = low
    fun mediumUrl(): String? = medium
    fun highUrl(): String? = high
}
