package com.melretec.ads.ghostover

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Follows the host activity: the overlay shows while it is resumed and goes with it.
 */
class GhostOverLifecycleObserver(private val ads: GhostOverAds) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) = ads.resume()

    override fun onPause(owner: LifecycleOwner) = ads.pause()

    override fun onDestroy(owner: LifecycleOwner) = ads.detach()
}
