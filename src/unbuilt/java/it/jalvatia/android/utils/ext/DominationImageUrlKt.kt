/*
 * Picks a domination image URL by density value; any value other than high, medium or low falls
 * back to the medium URL.
 */
package it.jalvatia.android.utils.ext

import com.melretec.networking.service.domination.response.DominationImage
import it.jalvatia.android.utils.DensityBucket

fun DominationImage.getImageUrlForQuality(quality: Int): String? {
    return when (quality) {
        DensityBucket.HIGH.value -> highUrl()
        DensityBucket.MEDIUM.value -> mediumUrl()
        DensityBucket.LOW.value -> lowUrl()
        else -> mediumUrl()
    }
}
