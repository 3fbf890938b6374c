/*
 * Renders a map marker. The view inflates its own layout, turns a bitmap into a circular image,
 * and gives it a selected or unselected pin background.
 */
package it.jalvatia.android.ui.common.layouts

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import it.jalvatia.android.R
import it.jalvatia.android.databinding.MarkerBinding
import it.jalvatia.android.ui.search.retailerdetails.TypeMarker
import it.jalvatia.android.utils.ImageUtils

class MarkerView : LinearLayout {

    /**
     * Inflated while the view is constructed, with attachToParent true, so the marker layout is
     * already a child of this view when either constructor returns.
     */
    private val binding: MarkerBinding = MarkerBinding.inflate(LayoutInflater.from(context),this,true)
    private val image: ImageView by lazy { binding.image }
    private val container: LinearLayout by lazy { binding.containerMarker }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context) : super(context)

    /**
     * The when has no else branch, so any new TypeMarker value needs a case here. Both container
     * and image get the same pin drawable, and FIT_XY stretches the circular bitmap to the image
     * view's bounds.
     */
    fun setImage(bitmap: Bitmap, typeMarker: TypeMarker) {
        val bitmapCircle = ImageUtils.createCircularBitmap(bitmap)

        val background = when (typeMarker) {
            TypeMarker.SELECTED -> {R.drawable.pin_selected}
            TypeMarker.UNSELECTED -> {R.drawable.pin_unselected}
        }

        container?.setBackgroundResource(background)
        image?.run {
            setBackgroundResource(background)
            setImageDrawable(bitmapCircle)
            scaleType = ImageView.ScaleType.FIT_XY
        }

    }
}
