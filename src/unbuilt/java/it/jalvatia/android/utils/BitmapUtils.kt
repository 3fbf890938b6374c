/*
 * Composes bitmaps on a Canvas: it masks an image into a circle, snapshots a view, cuts a
 * triangular corner with an outline, and rasterizes a drawable. The masking helpers first paint a
 * shape, then draw the source through a PorterDuff mode so that the shape decides where the image
 * shows. Both masking helpers scale the source with a centred matrix.
 */
package it.jalvatia.android.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.view.View
import it.jalvatia.android.ui.drawer.push.model.CutoutModel
import kotlin.math.max

fun drawCircularBitmap(bitmap: Bitmap, size: Int, size1: Int, paintColor: Int, fitCenter: Boolean): Bitmap {
    val sourceDrawable: Float = bitmap.width.toFloat()
    val height: Float = bitmap.height.toFloat()
    val output: Bitmap = Bitmap.createBitmap(size, size1, Bitmap.Config.ARGB_8888)
    val canvas: Canvas = Canvas(output)
    val paint: Paint = Paint(1).apply { this.color = paintColor }

    // The circle is filled first so that the SRC_ATOP draw below keeps image pixels only where
    // this circle was painted.
    canvas.drawCircle(size.toFloat(), size1.toFloat() / 2, size.toFloat(), paint)
    paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP))

    val matrix: Matrix = Matrix()
    // Without fitCenter the larger ratio covers the output: a 200x100 image in 100x100 gets scale
    // 1, dx -50 and dy 0, so the sides are cropped equally.
    val scale: Float = if (fitCenter) 1f else max((size / sourceDrawable), (size1 / height))
    val dx: Float = (size - sourceDrawable * scale) * 0.5f
    val dy: Float = (size1 - height * scale) * 0.5f

    matrix.setScale(scale, scale)
    matrix.postTranslate(dx, dy)
    canvas.drawBitmap(bitmap, matrix, paint)

    return output
}

fun captureView(view: View, color: Int, factor: Float = 1.0f): Bitmap? {
    val width: Float = view.width * factor
    val height: Float = view.height * factor

    // A view that has not been laid out has zero size, so null is returned.
    if (width <= 0 || height <= 0)
        return null

    // Example: a 300x200 view with factor 0.5 gives a 150x100 bitmap. RGB_565 has no alpha, so the
    // colour fill below becomes the background.
    val image = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.RGB_565)

    val canvas: Canvas = Canvas(image)
    canvas.drawColor(color)
    canvas.save()
    // Scaling around the origin shrinks the view's drawing to fit the smaller bitmap, and restore
    // undoes it.
    canvas.scale(factor, factor, 0f, 0f)
    view.draw(canvas)
    canvas.restore()
    return image
}

fun cutCorner(bitmap: Bitmap, cutoutModel: CutoutModel): Bitmap {
    val sourceDrawable: Float = bitmap.width.toFloat()
    val height: Float = bitmap.height.toFloat()
    val width: Float = cutoutModel.width
    val height1: Float = cutoutModel.height
    val output: Bitmap = Bitmap.createBitmap(width.toInt(), height1.toInt(), Bitmap.Config.ARGB_8888)
    val canvas: Canvas = Canvas(output)
    val paint: Paint = Paint(1)

    // The triangle runs from the top-left corner along the top edge for cornerSize and down to the
    // bottom-left corner.
    val path: Path = Path()
    path.moveTo(0f, 0f) // Top-left corner
    path.lineTo(cutoutModel.cornerSize, 0f) // Along the top edge, at the corner size
    path.lineTo(0f, height1) // Bottom-left corner
    path.close()

    canvas.drawPath(path, paint)

    // SRC_OUT keeps the image only where nothing was drawn, so the triangle ends up transparent.
    paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_OUT))
    val matrix: Matrix = Matrix()
    val scale: Float = max((width / sourceDrawable), (height1 / height))
    val dx: Float = (width - sourceDrawable * scale) * 0.5f
    val dy: Float = (height1 - height * scale) * 0.5f

    matrix.setScale(scale, scale)
    matrix.postTranslate(dx, dy)
    canvas.drawBitmap(bitmap, matrix, paint)

    paint.setXfermode(null)
    paint.setColor(cutoutModel.color)
    paint.setStyle(Paint.Style.STROKE)
    paint.setStrokeWidth(cutoutModel.strokeWidth)
    val offset: Float = cutoutModel.strokeWidth / 2

    // The outline follows the triangle's diagonal, shifted right by half the stroke width.
    canvas.drawLine(offset, height1, cutoutModel.cornerSize + offset, 0f, paint)

    return output
}

/**
 * The drawable needs a positive intrinsic width and height, because createBitmap rejects sizes of
 * zero or less.
 */
fun drawableToBitmap(drawable: Drawable): Bitmap {
    // Drawing a mutated drawable keeps the setBounds below from changing the drawable the caller
    // passed in.
    val mutatedDrawable: Drawable = drawable.mutate()
    val bitmap: Bitmap = Bitmap.createBitmap(mutatedDrawable.getIntrinsicWidth(),
            mutatedDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888)
    val canvas: Canvas = Canvas(bitmap)
    mutatedDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight())
    mutatedDrawable.draw(canvas)
    return bitmap
}
