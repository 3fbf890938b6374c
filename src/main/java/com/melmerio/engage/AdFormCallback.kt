package com.melmerio.engage

import com.melmerio.sdk.advertising.AdvLoadError
import com.melmerio.sdk.networking.advertising.data.AdFormResponseDTO

/** Outcome of an AdForm request (see AdFormRequestCoroutine, AdLoadCallback). */
internal interface AdFormCallback {
    fun onAdForm(adForm: AdFormResponseDTO, randomId: Int)
    fun onLoading()
    fun onError(error: AdvLoadError)
}
