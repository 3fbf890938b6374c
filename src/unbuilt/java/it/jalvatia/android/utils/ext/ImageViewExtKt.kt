/*
 * Styles product images and loads a remote image into an ImageView as a circular drawable.
 * loadRoundImageIfNeeded resolves the pixel size and fetches the image through Glide on the given
 * dispatcher, which is IO by default, turning any exception into a failed Result.
 * loadCircularBitmap then crops the image to a circle. The result is posted to the main looper,
 * where applyLoadedBitmap either shows the drawable with its background and scale type, or sets
 * the placeholder background and the caller's failure visibility.
 */
package it.jalvatia.android.utils.ext

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.core.graphics.drawable.RoundedBitmapDrawable

import com.bumptech.glide.RequestManager

import it.jalvatia.android.R
import it.jalvatia.android.utils.DCResources
import it.jalvatia.android.utils.GlideUtils
import it.jalvatia.android.utils.ImageUtils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun ImageView.adaptToProductImageType(isStillLife: Boolean) {
    // Still-life images get uniform padding from the still-life dimension, and all other images
    // have their padding cleared to zero; both use FIT_CENTER.
    if(isStillLife) {
        scaleType = ImageView.ScaleType.FIT_CENTER
        val padding = DCResources.getDimensionPixelSize(R.dimen.flyer_gib_padding_still_life)
        setPadding(padding, padding, padding, padding)
    } else {
        scaleType = ImageView.ScaleType.FIT_CENTER
        setPadding(0, 0, 0, 0)
    }
}

private fun loadCircularBitmap(
    glide: RequestManager,
    imageUrl: String?,
    @Px imageSize: Int
): Result<RoundedBitmapDrawable> {
    // Exceptions from getOrThrow, get or circle creation become a failed Result instead of
    // propagating to the coroutine.
    return runCatching {
        val circularDrawable = GlideUtils.getSizedBitmap(imageUrl, glide, imageSize, imageSize)
            .getOrThrow()
            .get()
        ImageUtils.createCircularBitmap(circularDrawable)
    }
}

private fun applyLoadedBitmap(
    result: Result<RoundedBitmapDrawable>,
    view: ImageView,
    @DrawableRes imageBackground: Int,
    imageScaleType: ImageView.ScaleType,
    @DrawableRes placeholder: Int,
    onFailureVisibility: Int
) {
    // Exactly one branch runs, because a Result is either a success or holds a non-null exception.
    if (result.isSuccess) {
        val circularDrawable = result.getOrThrow()
        view.setBackgroundResource(imageBackground)
        view.setImageDrawable(circularDrawable)
        view.scaleType = imageScaleType
        view.visible()
    }

    if (result.exceptionOrNull() != null) {
        @Suppress("ExtractKtxExtensionForView")
        view.setBackgroundResource(placeholder)
        view.visibility = onFailureVisibility
    }
}

suspend fun ImageView.loadRoundImageIfNeeded(
    imageUrl: String?,
    glide: RequestManager,
    @DimenRes imageSizeRes: Int = R.dimen.flyer_gib_retailer_logo_size,
    @DrawableRes imageBackground: Int = R.drawable.circle_image_background,
    @DrawableRes placeholder: Int = R.drawable.icon_siri_placeholder,
    imageScaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_XY,
    onFailureVisibility: Int = View.VISIBLE,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    val result = withContext(dispatcher) {
        val imageSize = resources.getDimensionPixelSize(imageSizeRes)
        loadCircularBitmap(glide, imageUrl, imageSize)
    }

    // Posting to the main looper moves the view changes onto the UI thread whatever context the
    // caller resumes on. The suspend function returns before those changes are applied.
    Handler(Looper.getMainLooper()).post {
        applyLoadedBitmap(
            result = result,
            view = this,
            imageBackground = imageBackground,
            imageScaleType = imageScaleType,
            placeholder = placeholder,
            onFailureVisibility = onFailureVisibility
        )
    }
}
