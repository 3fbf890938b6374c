/*
 * Declares what ghostover exposes to callers; a null from getLifecycleObserver means there is
 * nothing to observe.
 */
package com.melretec.ads_contract.ghostover

import android.app.Activity
import androidx.lifecycle.LifecycleObserver

interface GhostOverContract {
    fun attachActivity(activity: Activity)
    fun getLifecycleObserver(): LifecycleObserver?
    fun resume()
    fun pause()
}
