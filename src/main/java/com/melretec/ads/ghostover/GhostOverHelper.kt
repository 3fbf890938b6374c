package com.melretec.ads.ghostover

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Keeps the GhostOver overlay container on top of an activity's content view.
 */
class GhostOverHelper {

    /**
     * Adds the overlay once per activity and returns it; the ad tags ride on the view.
     */
    fun attach(activity: Activity, tags: List<String>?): View {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        findOverlay(activity)?.let { return it }
        val overlay = FrameLayout(activity).apply {
            tag = OVERLAY_TAG
            contentDescription = tags?.joinToString(",")
            isClickable = false
            isFocusable = false
        }
        content.addView(
            overlay,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        return overlay
    }

    fun findOverlay(activity: Activity): View? =
        activity.findViewById<ViewGroup>(android.R.id.content)?.findViewWithTag(OVERLAY_TAG)

    fun setVisible(activity: Activity, visible: Boolean) {
        findOverlay(activity)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun detach(activity: Activity) {
        findOverlay(activity)?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    companion object {
        const val OVERLAY_TAG = "ghostover_overlay"
    }
}
