/*
 * Decides, on each intercept check, whether the parent may steal the gesture, then leaves its own
 * interception to FrameLayout's default.
 */
package it.jalvatia.android.ui.stories.storyGroup

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class NestedScrollableHost(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private fun updateParentIntercept(event: MotionEvent) {
        // Only move gestures may be intercepted by the parent
        if (event.action == MotionEvent.ACTION_MOVE) {
            parent.requestDisallowInterceptTouchEvent(false)
        } else {
            // Down, up and cancel events block parent interception, and the next move event lifts
            // the block again.
            parent.requestDisallowInterceptTouchEvent(true)
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        updateParentIntercept(event)
        return super.onInterceptTouchEvent(event)
    }
}
