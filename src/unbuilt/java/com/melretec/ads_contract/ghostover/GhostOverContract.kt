package com.melretec.ads_contract.ghostover

import android.app.Activity
import androidx.lifecycle.e_2

/**
 * Callers must accept a null observer from getLifecycleObserver.
 */
interface GhostOverContract {
    fun attachActivity(activity: Activity)
    fun getLifecycleObserver(): e_2?
    fun resume()
    fun pause()
}
