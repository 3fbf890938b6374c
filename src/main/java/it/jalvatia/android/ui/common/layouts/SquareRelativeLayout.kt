package it.jalvatia.android.ui.common.layouts

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * Subclass of [RelativeLayout] that is forced to be squared
 */
class SquareRelativeLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyle: Int
) : RelativeLayout(context, attrs, defStyle) {
    /**
     * Lets code and XML inflation, which pass context and attrs, reach the main constructor with
     * defStyle 0.
     */
    @JvmOverloads
    constructor(
        context: Context? = null,
        attrs: AttributeSet? = null
    ) : this(context, attrs, 0)

    /**
     * Measures with the width spec for both dimensions so that the layout stays square
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An exact 120dp width spec yields 120dp by 120dp, whatever height was requested.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
