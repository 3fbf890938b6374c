/*
 * A ConstraintLayout that inflates the leave-review banner into itself and forwards taps on its
 * dismiss, positive and negative buttons to a LeaveReviewListener. In the init block it reads two
 * boolean styled attributes, both defaulting to true, which choose the card background color and
 * whether the dismiss button is visible. Click handlers are attached only once clickListener is
 * assigned. Each handler reads the current listener at click time, so reassigning it, even to
 * null, takes effect without rewiring.
 */
package it.jalvatia.android.ui.leavereview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import it.jalvatia.android.R.styleable
import it.jalvatia.android.databinding.LeaveReviewBannerBinding
import it.evsaria.android.R

class LeaveReviewBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var clickListener: LeaveReviewListener? = null
        set(value) {
            dismissButton.setOnClickListener { onDismissClicked(it) }
            positiveButton.setOnClickListener { onPositiveClicked(it) }
            negativeButton.setOnClickListener { onNegativeClicked(it) }
            field = value
        }

    /**
     * Declared before the init block below, so binding is already inflated when init reaches
     * cardView and dismissButton, because Kotlin runs initializers in declaration order.
     */
    private val binding = LeaveReviewBannerBinding.inflate(LayoutInflater.from(context), this, true)

    private val cardView by lazy { binding.cardView }
    private val dismissButton by lazy { binding.dismissButton }
    private val positiveButton by lazy { binding.positiveButton }
    private val negativeButton by lazy { binding.negativeButton }

    private fun onDismissClicked(view: View) {
        clickListener?.onDismissClick()
    }

    private fun onPositiveClicked(view: View) {
        clickListener?.onPositiveClick()
    }

    private fun onNegativeClicked(view: View) {
        clickListener?.onNegativeClick()
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, styleable.LeaveReviewBanner)
        val topCornersRound = typedArray.getBoolean(0, true)
        val showDismissCross = typedArray.getBoolean(1, true)

        applyCardBackground(topCornersRound)
        applyDismissVisibility(showDismissCross)

        typedArray.recycle()
    }

    private fun applyCardBackground(topCornersRound: Boolean) {
        if (topCornersRound) {
            val cardBackgroundColor = ContextCompat.getColor(context, R.color.card_background_color)
            cardView.setCardBackgroundColor(cardBackgroundColor)
        } else {
            cardView.setCardBackgroundColor(Color.TRANSPARENT)
        }
    }

    private fun applyDismissVisibility(showDismissCross: Boolean) {
        if (showDismissCross) {
            dismissButton.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the button's space in the layout, so hiding the cross does not shift
            // the other views.
            dismissButton.visibility = View.INVISIBLE
        }
    }
}
