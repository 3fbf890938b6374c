/*
 * Turns raw touches on this view into three callbacks: press down, single tap and touch ended.
 * Every event goes to a gesture detector whose listener calls back into gestureListener. A release
 * also fires onTouchEnded before the detector sees it, so a tap reports onTouchEnded ahead of
 * onSingleTap.
 */
package it.jalvatia.android.ui.stories

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat

class TouchView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : View(context, attrs, defStyleAttr) {
        private val gestureDetectorLazy: TouchViewGestureListener by lazy { TouchViewGestureListener(view = this) }
        private val gestureDetectorCompat = GestureDetectorCompat(context, gestureDetectorLazy)

        // While this is null, touches are still consumed but no callback runs.
        var gestureListener: GestureListener? = null

        interface GestureListener {
            fun onSingleTap()

            fun onPressDown()

            fun onTouchEnded()
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            return if (event.action == MotionEvent.ACTION_UP) {
                gestureListener?.onTouchEnded()
                gestureDetectorCompat.onTouchEvent(event)
            } else {
                gestureDetectorCompat.onTouchEvent(event)
            }
        }

        private class TouchViewGestureListener(private val view: TouchView) : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(event: MotionEvent): Boolean {
                view.gestureListener?.onPressDown()
                // Returning true claims the gesture; with false the detector would report the down
                // as unhandled and the view would not receive the rest of it.
                return true
            }

            override fun onSingleTapUp(event: MotionEvent): Boolean {
                view.gestureListener?.onSingleTap()
                return true
            }
        }
    }
