/*
 * Fragment base that drives a screen tracker: the subclass builds it once, it is started with a
 * tracking origin and stopped with the tracking hooks, and told about back navigation when the
 * back key is released or a home item is chosen. An origin set through setTrackingSource wins over
 * one read from the arguments.
 */
package it.jalvatia.android.ui.base.fragment

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import com.facebook.R
import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.sftracker.ScreenTracker
import it.jalvatia.android.utils.ext.originOrDefault

abstract class BaseTrackableFragment : LifecycleAwareFragment(), View.OnKeyListener {

    private var requestFocusOnCreate: Boolean = true

    private var trackingSource: TrackingOrigin? = null

    private val lazyTracker: ScreenTracker by lazy { buildTracker() }

    private fun getTrackingSource(): TrackingOrigin? = trackingSource ?: resolveTrackingSourceFromArgs()

    /**
     * Not cached, so the arguments are read on every start; API 33 and above use the typed
     * getSerializable, older versions cast, and the result goes through originOrDefault.
     */
    private fun resolveTrackingSourceFromArgs(): TrackingOrigin? = originOrDefault(arguments?.let {
        if (Build.VERSION.SDK_INT >= 33) {
            it.getSerializable("BaseTrackableFragment.extraSource", TrackingOrigin::class.java)
        } else {
            @Suppress("DEPRECATION")
            it.getSerializable("BaseTrackableFragment.extraSource") as? TrackingOrigin
        }
    })

    private fun getTracker(): ScreenTracker = lazyTracker

    override fun onTrackingStart() {
        getTracker().start(getTrackingSource())
    }

    override fun onTrackingStop() {
        getTracker().stop()
    }

    override fun setTrackingSource(source: TrackingOrigin) {
        trackingSource = source
    }

    /**
     * Returning false leaves the key unconsumed, so normal back handling still runs after the
     * tracker is told.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        when {
            event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK -> finishTracking()
        }
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home, R.id.home -> finishTracking()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view needs focus for its key listener to receive the back key; this field is never
        // changed here, so focus is always requested.
        if (requestFocusOnCreate) {
            view.isFocusableInTouchMode = true
            view.requestFocus()
        }
        view.setOnKeyListener(this)
    }

    abstract fun buildTracker(): ScreenTracker

    open fun finishTracking() {
        getTracker().trackBack()
    }

    companion object
}
