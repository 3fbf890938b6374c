/*
 * Picks the asset variant that matches a display resolution code, and any unknown code falls back
 * to default.
 */
package it.jalvatia.android.utils.ext

import com.melretec.networking.coroutines.service.domination.response.DominationAssetsDTO

import it.jalvatia.android.utils.ScreenHelper.DisplayResolution

fun DominationAssetsDTO.getImageByResolution(displayResolution: Int)
        = when(displayResolution){
    DisplayResolution.LOW.value -> small
    DisplayResolution.MEDIUM.value -> default
    DisplayResolution.HIGH.value -> big
    else -> default
}
