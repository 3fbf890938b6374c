/*
 * Decides whether a flyer qualifies for the easy-buy listing by requiring both a usable first
 * spotlight and complete easy-buy settings. matches combines two private checks, and the easy-buy
 * check builds the bundle image URL for the current display resolution from DisplayInfoSource.
 */
package it.jalvatia.android.data.flyereasybuy

import it.jalvatia.android.screen.domain.DisplayInfoSource
import it.jalvatia.android.utils.ext.getEasyBuyImageUrl
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

class FlyerEasyBuyFilterImpl(private val provider: DisplayInfoSource) : FlyerEasyBuyFilter {

    /**
     * The image URL is built for provider.get().resolution, so a missing bundle image or an empty
     * resolved URL rejects the flyer.
     */
    private fun hasEasyBuyDetails(flyer: Flyer): Boolean {
        val bundleImage = flyer.settings?.easyBuy?.bundleImage?.getEasyBuyImageUrl(
            provider.get().resolution
        )

        val easyBuyTitle = flyer.settings?.easyBuy?.title

        val description = flyer.settings?.easyBuy?.description

        return flyer.settings?.easyBuy != null &&
                !easyBuyTitle.isNullOrEmpty() &&
                !description.isNullOrEmpty() &&
                !bundleImage.isNullOrEmpty()
    }

    private fun hasSpotlight(flyer: Flyer): Boolean {
        // Only the first spotlight counts; a null or empty spotlight list gives null here and
        // rejects the flyer.
        val spotlight = flyer.settings?.spotlights?.getOrNull(0)

        return spotlight != null &&
                !spotlight.title.isNullOrEmpty() &&
                !spotlight.description.isNullOrEmpty()
    }

    override fun matches(flyer: Flyer): Boolean {
        // Both checks are always evaluated
        val spotlight = hasSpotlight(flyer)
        val easyBuy = hasEasyBuyDetails(flyer)
        return spotlight && easyBuy
    }
}
