/*
 * Forwards fragment resume, pause and visibility-hint changes to a weakly held listener, which
 * must itself be a Fragment. No resumed state is kept, so each call is passed on regardless of the
 * hint.
 */
package it.jalvatia.android.utils.lifecycle

import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

class WeakFragmentVisibilityTracker(visibilityListener: WeakVisibilityListener) {

    private val listenerRef: WeakReference<WeakVisibilityListener>
    private val fragment: Fragment

    init {
        listenerRef = WeakReference(visibilityListener)
        if (visibilityListener !is Fragment) {
            throw IllegalArgumentException("The given visibilityListener [$visibilityListener] must be an instance of Fragment")
        }
        fragment = visibilityListener
    }

    fun onResume() {
        // get() returns null once the listener has been collected, and the call then does nothing.
        listenerRef.get()?.onBecameVisible()
    }

    fun onPause() {
        listenerRef.get()?.onBecameHidden()
    }

    fun onVisibilityHintChanged(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            listenerRef.get()?.onBecameHidden()
        }
        else {
            listenerRef.get()?.onBecameVisible()
        }
    }
}
