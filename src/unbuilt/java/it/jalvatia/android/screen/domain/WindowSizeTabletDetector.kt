/*
 * Treats the device as a tablet when the current window's width class is MEDIUM or EXPANDED. If
 * computing the window metrics throws, it falls back to the isTablet boolean resource, or false
 * when resources are null.
 */
package it.jalvatia.android.screen.domain

import android.content.Context
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import androidx.window.layout.WindowMetricsCalculator
import it.evsaria.android.R

class WindowSizeTabletDetector(private val context: Context) : TabletDetector {

    override fun isTablet(): Boolean {
        return runCatching {
            val windowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context)
            val widthDp: Int = windowMetrics.bounds.width()
            val heightDp: Int = windowMetrics.bounds.height()
            val density: Float = context.resources.displayMetrics.density
            // The bounds are in pixels, and dividing by density gives dp. For example, 1600 px at
            // density 2.0 is 800 dp, which is MEDIUM and counts as a tablet, while 1080 px at
            // density 2.625 is about 411 dp, which is COMPACT and does not.
            val widthClass = WindowSizeClass.compute(widthDp / density, heightDp / density).windowWidthSizeClass
            widthClass == WindowWidthSizeClass.MEDIUM ||
                    widthClass == WindowWidthSizeClass.EXPANDED
        }.getOrElse {
            // Fall back to the resource qualifier when the window size cannot be computed
            context.resources?.getBoolean(R.bool.isTablet) ?: false
        }
    }
}
