/*
 * Builds a DisplayInfo from the context's display metrics and the default display. The metrics and
 * the display are resolved lazily, on first use, and then reused. Each get() call reads fresh
 * values through the getters, so the result reflects the current display state.
 */
package it.jalvatia.android.screen.domain

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import it.jalvatia.android.screen.data.DisplayInfo
import it.jalvatia.android.utils.DensityBucket

class DisplayInfoProvider(private val context: Context) : DisplayInfoSource {

    private val displayMetrics by lazy {
        context.resources.displayMetrics
    }

    private val display by lazy {
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    }

    /**
     * Maps densityDpi to a bucket: below 240 gives LOW, 240 through 480 gives MEDIUM, and above
     * 480 gives HIGH. For example, 320 dpi falls in MEDIUM and 560 dpi in HIGH.
     */
    private val densityBucket: Int
        get() {
            if (displayMetrics == null || displayMetrics!!.densityDpi < 240) {
                return DensityBucket.LOW.bucket()
            } else if (displayMetrics!!.densityDpi >= 240 && displayMetrics!!.densityDpi <= 480) {
                return DensityBucket.MEDIUM.bucket()
            } else {
                return DensityBucket.HIGH.bucket()
            }
        }

    override fun get(): DisplayInfo {
        val info = DisplayInfo(
            densityBucket,
            displayMetrics.widthPixels,
            displayMetrics.heightPixels,
            displayMetrics.density,
            screenWidth,
            screenHeight
        )
        return info
    }

    /**
     * Each getter fills a new Point through the deprecated getSize, so get() queries the display
     * twice, once per axis.
     */
    @Suppress("DEPRECATION")
    private val screenHeight: Int
        get() {
            val size = Point()
            display.getSize(size)
            return size.y
        }

    @Suppress("DEPRECATION")
    private val screenWidth: Int
        get() {
            val size = Point()
            display.getSize(size)
            return size.x
        }
}
