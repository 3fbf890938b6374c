/*
 * Uses the loaded image's colours to tint a view's background as part of a Glide bitmap
 * transition. At construction the view's background becomes a cross-fading TransitionDrawable that
 * goes from a placeholder to a shared ColorDrawable. Each transition generates a Palette in the
 * background, blends its dominant colour with the configured colour, writes the result into that
 * shared drawable and then runs the background fade. Images from the memory cache switch at once,
 * and all others cross-fade over the configured duration.
 */
package it.jalvatia.android.ui.common

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory

class PaletteTransitionFactory(
    view: View,
    @IntegerRes durationRes: Int,
    @ColorRes colorRes: Int,
    @DrawableRes placeholderRes: Int = 0
) : TransitionFactory<Bitmap> {

    private val context: Context = view.context
    private val resources: Resources = view.resources

    private val duration: Int = resources.getInteger(durationRes)
    private val color: Int = ContextCompat.getColor(context, colorRes)

    /**
     * A placeholderRes of 0 gives the plain colour; otherwise the drawable is layered over the
     * colour, with a transparent layer used when the drawable cannot be loaded.
     */
    private val placeholder =
        if (placeholderRes == 0) {
            ColorDrawable(color)
        } else {
            LayerDrawable(
                arrayOf(
                    ColorDrawable(color),
                    context.getDrawable(placeholderRes) ?: ColorDrawable(Color.TRANSPARENT)
                )
            )
        }

    /**
     * This is the end state of the background fade, and each image overwrites its colour with that
     * image's blended palette colour.
     */
    private val transparentDrawable = ColorDrawable(Color.TRANSPARENT)
    private val transitionDrawable =
        TransitionDrawable(arrayOf(placeholder, transparentDrawable)).apply {
            isCrossFadeEnabled = true
        }
    /**
     * Both transitions are created on first use and then reused for every request; they keep no
     * per-request fields.
     */
    private val memoryCacheTransition =
        lazy { BitmapTransition() }
    private val drawableTransition =
        lazy { PaletteTransition() }

    init {
        view.background = transitionDrawable
    }

    override fun build(
        dataSource: DataSource,
        isFirstResponse: Boolean
    ): Transition<Bitmap> {
        // Memory-cache hits get the instant transition, and every other data source gets the timed
        // cross-fade.
        return when (dataSource) {
            DataSource.MEMORY_CACHE -> memoryCacheTransition.value
            else -> drawableTransition.value
        }
    }

    fun resetTransition() {
        transitionDrawable.resetTransition()
    }

    private fun blendColor(
        @ColorInt dominantColor: Int,
        @ColorInt color: Int,
        alpha: Float
    ): Int {
        // applyPalette passes alpha 0.4, so 255f * 0.4f truncates to 102; when the dominant colour
        // is opaque, the result is about 40% configured colour and 60% dominant colour.
        return ColorUtils.compositeColors(
            ColorUtils.setAlphaComponent(color, (255f * alpha).toInt()),
            dominantColor
        )
    }

    private fun applyPalette(
        bitmap: Bitmap,
        @ColorInt color: Int,
        function: (Int) -> Unit
    ) {
        // The callback runs after palette generation finishes, and nothing is called when the
        // palette is null.
        Palette.from(bitmap).generate { palette ->
            palette?.also {
                function(blendColor(it.getDominantColor(color), color, 0.4f))
            }
        }
    }

    inner class BitmapTransition : Transition<Bitmap> {
        override fun transition(
            bitmap: Bitmap,
            adapter: Transition.ViewAdapter
        ): Boolean {
            applyPalette(bitmap, color) { color ->
                fadeToBitmap(adapter, bitmap, color)
            }
            // Returning true tells Glide that this transition sets the drawable itself, which here
            // happens only once the palette callback runs.
            return true
        }

        private fun fadeToBitmap(
            adapter: Transition.ViewAdapter,
            bitmap: Bitmap,
            @ColorInt color: Int
        ) {
            transparentDrawable.color = color
            // A duration of 0 jumps the background straight to the palette colour.
            transitionDrawable.startTransition(0)
            adapter.setDrawable(BitmapDrawable(resources, bitmap))
        }
    }

    inner class PaletteTransition : Transition<Bitmap> {
        override fun transition(
            bitmap: Bitmap,
            adapter: Transition.ViewAdapter
        ): Boolean {
            // Until startTransition runs, only the transparent first layer is drawn, so the image
            // stays invisible until the palette callback starts both fades.
            TransitionDrawable(
                arrayOf(ColorDrawable(Color.TRANSPARENT), BitmapDrawable(resources, bitmap))
            ).apply {
                isCrossFadeEnabled = true
            }.also { transitionDrawable ->
                adapter.setDrawable(transitionDrawable)
                applyPalette(bitmap, color) { color ->
                    fadeToPaletteColor(transitionDrawable, color)
                }
            }
            return true
        }

        private fun fadeToPaletteColor(
            bitmapTransition: TransitionDrawable,
            @ColorInt color: Int
        ) {
            transparentDrawable.color = color
            // Both fades share one duration, so the image appearing and the background recolouring
            // stay in step.
            transitionDrawable.startTransition(duration)
            bitmapTransition.startTransition(duration)
        }
    }
}
