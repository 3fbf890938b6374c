/*
 * A Coil Transformation that passes the input bitmap to BitmapUtils.cutCorner together with a
 * CutoutModel. Each transform builds that model anew from dimension and colour resources read
 * through the stored context.
 */
package it.jalvatia.android.utils.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import coil.size.Size
import coil.transform.Transformation
import it.jalvatia.android.ui.drawer.push.model.CutoutModel
import it.jalvatia.android.utils.BitmapUtils
import it.evsaria.android.R

class BigPictureTransformation(private val context: Context,
                               private val key: String) : Transformation {

  /**
   * Coil uses cacheKey to tell transformed results apart, so callers must pass a different key for
   * each distinct output.
   */
  override val cacheKey: String
    get() = key

  /**
   * getDimension returns pixels already scaled for the current display density.
   */
  private fun buildPushConfig(context: Context): CutoutModel =
    CutoutModel(
      context.resources.getDimension(R.dimen.push_big_picture_width),
      context.resources.getDimension(R.dimen.push_big_picture_height),
      context.resources.getDimension(R.dimen.push_big_picture_crop_width),
      ContextCompat.getColor(context, R.color.neutral_medium_dark_t3_a100),
      context.resources.getDimension(R.dimen.divider_height))

  override suspend fun transform(input: Bitmap, size: Size) =
    BitmapUtils.cutCorner(input, buildPushConfig(context))
}
