/*
 * Describes what the banner controller should do: LoadBanner carries every value needed to build
 * and load a request, while ShowBanner and HideBanner carry nothing.
 */
package it.jalvatia.android.ui.viewer.admob

import it.jalvatia.android.retailer.contract.model.Retailer

internal sealed interface BannerState {
    data class LoadBanner(
        val bannerType: AdBannerType,
        val flyerId: Int,
        val retailer: Retailer,
        val categoryId: Int,
        val isPremium: Int,
        val adUnit: String,
        val storeId: Int?,
    ) : BannerState
    data object ShowBanner : BannerState
    data object HideBanner : BannerState
}
