/*
 * Picks an EasyBuy bundle image URL by density value; any value other than high, medium or low
 * falls back to the medium URL.
 */
package it.jalvatia.android.utils.ext

import it.jalvatia.android.utils.DensityBucket
import it.jalvatia.android.viewer.contract.model.flyer.FlyerEasyBuyBundleImage

fun FlyerEasyBuyBundleImage.getEasyBuyImageUrl(quality: Int): String? {
    return when (quality) {
        DensityBucket.HIGH.value -> highUrl()
        DensityBucket.MEDIUM.value -> mediumUrl()
        DensityBucket.LOW.value -> lowUrl()
        else -> mediumUrl()
    }
}
