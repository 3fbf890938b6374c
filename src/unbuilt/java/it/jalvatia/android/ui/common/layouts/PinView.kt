/*
 * Displays a map marker as a bitmap over a pin background chosen by selection state. The marker
 * layout is inflated into this view at construction, and setPin can be called again to switch
 * state.
 */
package it.jalvatia.android.ui.common.layouts

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import it.jalvatia.android.databinding.MarkerBinding
import it.jalvatia.android.ui.search.retailerdetails.PinState
import it.evsaria.android.R

class PinView(context: Context): LinearLayout(context) {

    private val binding = MarkerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Lazy, so the nested views are looked up only on first use, once the binding exists.
     */
    private val image: ImageView by lazy { binding.markerImage.image }
    private val layoutImage: FrameLayout by lazy { binding.markerImage.layoutImage }

    fun setPin(bitmap: Bitmap, state: PinState) {
        // The when is exhaustive over PinState, so each state maps to exactly one drawable.
        val resId = when(state) {
            PinState.SELECTED -> R.drawable.pin_selected
            PinState.UNSELECTED -> R.drawable.pin_unselected
        }

        layoutImage.setBackgroundResource(resId)
        image.setImageBitmap(bitmap)
    }
}
