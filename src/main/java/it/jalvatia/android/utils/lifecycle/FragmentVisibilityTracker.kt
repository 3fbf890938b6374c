/*
 * Combines a fragment's resume/pause state with its user-visible hint to tell the listener when it
 * becomes visible or hidden. onResume and onPause report only while the hint is true, and hint
 * changes report only while the fragment is resumed.
 */
package it.jalvatia.android.utils.lifecycle

import androidx.fragment.app.Fragment

class FragmentVisibilityTracker(private val listener: FragmentVisibilityListener) {

    private val fragment: Fragment
    private var resumed = false

    init {
        // The listener must be the Fragment itself, because its userVisibleHint is read on each
        // resume and pause.
        if (listener !is Fragment) {
            throw IllegalArgumentException("The given visibilityListener [$listener] must be an instance of Fragment")
        }
        fragment = listener
    }

    fun onResume() {
        resumed = true
        if (!fragment.userVisibleHint) {
            return
        }

        listener.onBecameVisible()
    }

    fun onPause() {
        resumed = false
        if (!fragment.userVisibleHint) {
            return
        }

        listener.onBecameHidden()
    }

    fun onVisibilityHintChanged(isVisibleToUser: Boolean) {
        if (!resumed) {
            return
        }
        if (isVisibleToUser) {
            listener.onBecameVisible()
        }
        else {
            listener.onBecameHidden()
        }
    }
}
