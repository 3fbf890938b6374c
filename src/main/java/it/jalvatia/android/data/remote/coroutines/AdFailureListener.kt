/*
 * Ad listener that closes its send channel when an ad fails to load, so the collecting flow
 * completes instead of waiting.
 */
package it.jalvatia.android.data.remote.coroutines

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import it.jalvatia.android.ads.contract.model.DcNativeAd
import kotlinx.coroutines.channels.SendChannel

class AdFailureListener internal constructor(
    private val channel: SendChannel<DcNativeAd>
) : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        channel.close()
    }
}
