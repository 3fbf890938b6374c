/*
 * Wraps GhostOverAds behind GhostOverContract as a single shared instance. attachActivity, resume
 * and pause are forwarded only when the remote flag was on at construction, and otherwise do
 * nothing. getLifecycleObserver follows the same flag: it returns null when the flag is off, or a
 * new GhostOverLifecycleObserver over the shared ads when it is on.
 */
package com.melretec.ads.ghostover.contract

import android.app.Activity
import androidx.lifecycle.LifecycleObserver
import com.melretec.ads.ghostover.GhostOverAds
import com.melretec.ads.ghostover.GhostOverLifecycleObserver
import com.melretec.ads.ghostover.remoteconfig.GhostOverConfigData
import com.melretec.ads_contract.ghostover.GhostOverContract

class GhostOverContractImpl private constructor(
    configData: GhostOverConfigData,
    private val ads: GhostOverAds
): GhostOverContract {

    /**
     * Read once when the instance is built, so later config changes never switch it on or off.
     */
    private val enabled = configData.ghostoverEnabled

    companion object {
        @Volatile
        private var instance: GhostOverContractImpl? = null

        /**
         * Double-checked locking on the volatile field: once an instance exists, later calls
         * return it and ignore their arguments.
         */
        fun getOrCreate(configData: GhostOverConfigData, ads: GhostOverAds) = instance
            ?: synchronized(this) {
                instance ?: GhostOverContractImpl(configData, ads).also { instance = it }
            }
    }

    override fun attachActivity(activity: Activity) {
        if (enabled) {
            ads.attachActivity(activity)
        }
    }

    override fun getLifecycleObserver(): LifecycleObserver? {
        if (!enabled) return null
        return GhostOverLifecycleObserver(ads)
    }
    override fun resume() {
        if (enabled) {
            ads.resume()
        }
    }
    override fun pause() {
        if (enabled) {
            ads.pause()
        }
    }
}
