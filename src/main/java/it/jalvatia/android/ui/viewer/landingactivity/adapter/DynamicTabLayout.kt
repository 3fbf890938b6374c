package it.jalvatia.android.ui.viewer.landingactivity.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout

/**
 * TabLayout that spreads its tabs over the whole available width,
 * giving each tab the same minimum width (the remainder goes one pixel each to the first tabs)
 */
class DynamicTabLayout : TabLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context,attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Tab views are read as the children of the first child; the cast throws if that child is
        // not a ViewGroup.
        val slidingTabStrip = getChildAt(0) as ViewGroup
        val tabCount = slidingTabStrip.childCount

        // Zero tabs skips the loop and avoids dividing by zero.
        if (tabCount > 0) {
            val totalWidth = MeasureSpec.getSize(widthMeasureSpec)
            val baseWidth = totalWidth / tabCount
            // 1000 px over 3 tabs gives base 333 and remainder 1, so widths are 334, 333, 333
            // (total 1000).
            var remainderWidth = totalWidth % tabCount

            for (i in 0 until slidingTabStrip.childCount) {
                val tabView = slidingTabStrip.getChildAt(i)

                tabView.minimumWidth = if (remainderWidth > 0) {
                    remainderWidth--
                    baseWidth + 1
                } else {
                    baseWidth
                }

            }
        }
        // Minimum widths are set before super measures so they take effect in this same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
