/*
 * Fragment base that feeds lifecycle and visibility-hint events into a FragmentVisibilityTracker,
 * mapping onStart to its onResume and onStop to its onPause, and supplies empty tracking hooks for
 * subclasses.
 */
package it.jalvatia.android.ui.base.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.utils.lifecycle.FragmentVisibilityListener
import it.jalvatia.android.utils.lifecycle.FragmentVisibilityTracker

abstract class LifecycleAwareFragment : Fragment(), FragmentVisibilityListener, TrackableView {

    private var optionsMenuEnabled = true

    /**
     * Created on first use, which is the first onStart or visibility-hint change.
     */
    private val lifecycleHelper by lazy {
        FragmentVisibilityTracker(this) }

    override fun setTrackingSource(source: TrackingOrigin) {}

    override fun onTrackingStart() {}

    override fun onTrackingStop() {}

    /**
     * Read only in onCreate, so a call after onCreate does not change the options menu.
     */
    protected fun setOptionsMenuEnabled(enabled: Boolean) {
        optionsMenuEnabled = enabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(optionsMenuEnabled)
    }

    override fun onStart() {
        super.onStart()
        lifecycleHelper.onResume()
    }

    override fun onStop() {
        super.onStop()
        lifecycleHelper.onPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lifecycleHelper.onVisibilityHintChanged(isVisibleToUser)
    }
}
