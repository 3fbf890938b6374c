/*
 * Image view that starts fading to fully transparent over 600 ms as soon as a touch reaches it,
 * while leaving the touch unconsumed so other handling still runs.
 */
package it.jalvatia.android.ui.common.customviews.numberpicker

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

class TooltipSwipeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle), View.OnTouchListener {

    init {
        setOnTouchListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Runs for every touch event, not only the first press, and each call retargets the
        // animation to alpha 0.
        fadeOut()

        return false // the touch event is not consumed
    }

    private fun fadeOut() {
        val duration = 600L
        animate()
            .alpha(0f)
            .setDuration(duration)
    }
}
