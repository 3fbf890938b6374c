/*
 * Holds the carousel's layout math and its image-request setup. Each dimension resource is read in
 * pixels, truncated to whole dp by pxToDp, then converted back through DimensionConverter. On
 * tablets the side offset centres a fixed-size page. On phones it is the preview width plus the
 * margin. The transformer and the page width are derived from these same values so the pieces line
 * up. buildRequest picks a GIF or a bitmap Glide request and reports the outcome through two
 * callbacks.
 */
package it.jalvatia.android.utils.domination

import android.content.Context
import android.graphics.Bitmap
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import it.jalvatia.android.screen.domain.DimensionConverter
import it.jalvatia.android.screen.domain.WindowSizeTabletDetector
import it.evsaria.android.R

fun pageTransformer(context: Context): ViewPager2.PageTransformer {
    // On tablets the margin is subtracted, so neighbours shift less than the full offset. For
    // example, an offset of 300 and a margin of 20 give 600 - 40 = 560.
    val movementSize = if (WindowSizeTabletDetector(context).isTablet()) {
        sideOffset(context) * 2 -
                sideMargin(context) * 2
    } else {
        sideOffset(context) * 2
    }

    // Position is 0 for the centred page and 1 or -1 for its neighbours. With a phone offset of
    // 40, the page at position 1 moves 80px left and the one at -1 moves 80px right, pulling both
    // partly into view.
    return ViewPager2.PageTransformer { page, position -> page.translationX = -movementSize * position }
}

fun sideOffset(context: Context): Int {
    val isTablet = WindowSizeTabletDetector(context).isTablet()
    val converter = DimensionConverter(context)
    // Tablet: half the space left beside a fixed-width page, so the page sits centred. For
    // example, (1600 - 1000) / 2 = 300. Phone: a fixed peek of the next page plus the gap between
    // pages.
    val margin = if (isTablet) {
        val width = context.resources.displayMetrics.widthPixels
        val contentWidth =
            converter.convertDpToPx(pxToDp(context, context.resources.getDimension(R.dimen.domination_carousel_page_size)))
        (width - contentWidth) / 2
    } else {
        sidePreview(context) + sideMargin(context)
    }

    return margin
}

fun buildRequest(
    glide: RequestManager,
    resourceType: String,
    onFailed: () -> Unit,
    onReady: () -> Unit): RequestBuilder<*> {
    // The match is case-sensitive and applies only to the end of the string. Any type that doesn't
    // end in "gif" is loaded as a bitmap.
    val isGif = resourceType.endsWith("gif")

    return if (isGif) {
        glide.asGif().listener(object:
            RequestListener<GifDrawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<GifDrawable>,
                isFirstResource: Boolean): Boolean {
                onFailed()
                // Returning false lets Glide go on with its normal handling of the target, so the
                // callbacks only observe the result.
                return false
            }

            override fun onResourceReady(
                resource: GifDrawable,
                model: Any?,
                target: Target<GifDrawable>,
                dataSource: DataSource,
                isFirstResource: Boolean): Boolean {
                onReady()
                return false
            }
        })
    } else {
        glide.asBitmap().listener(object: RequestListener<Bitmap>{
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>,
                isFirstResource: Boolean): Boolean {
                onFailed()

                return false
            }

            override fun onResourceReady(
                resource: Bitmap,
                model: Any?,
                target: Target<Bitmap>,
                dataSource: DataSource,
                isFirstResource: Boolean): Boolean {
                onReady()
                return false
            }
        })
    }
}

fun contentWidth(context: Context): Int {
    // Example: width 1080, offset 120 and margin 20 give 1080 - 240 - 40 = 800px.
    return context.resources.displayMetrics.widthPixels - (sideOffset(context) * 2) -
            (sideMargin(context) * 2)
}

/**
 * Truncates, so 45px at density 2.0 gives 22 dp, not 22.5.
 */
fun pxToDp(context: Context, px: Float) =
    (px / context.resources.displayMetrics.density).toInt()

fun sideMargin(context: Context): Int {
    return DimensionConverter(context).convertDpToPx(pxToDp(context, context.resources.
        getDimension(R.dimen.domination_carousel_side_page_margin)))
}

fun sidePreview(context: Context): Int {
    return DimensionConverter(context).convertDpToPx(pxToDp(context, context.resources.
        getDimension(R.dimen.domination_carousel_side_page_preview)))
}
