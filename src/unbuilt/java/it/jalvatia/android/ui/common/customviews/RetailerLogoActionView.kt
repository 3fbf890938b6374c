/*
 * Shows a retailer logo, a title and a switching subtitle, all bound from this view's own
 * children. The subtitle switcher is set up lazily on first use: it gets a factory for its text
 * views and starts with a tap prompt. When the view becomes visible, the title style is chosen by
 * whether the subtitle is hidden.
 */
package it.jalvatia.android.ui.common.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import it.jalvatia.android.databinding.RetailerLogoActionBinding
import it.evsaria.android.R

class RetailerLogoActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * bind(this) needs the layout children to be inflated into this view before the first access.
     */
    private val binding: RetailerLogoActionBinding by lazy { RetailerLogoActionBinding.bind(this) }

    private val logoView: ImageView by lazy { binding.logoImageView.imageView }
    private val titleView: TextView by lazy { binding.toolbarTitle }
    /**
     * The first access installs the factory and the initial prompt text.
     */
    private val subtitleSwitcher: TextSwitcher by lazy { createSubtitleSwitcher(this, context) }

    var title: String? = null
        set(value) {
            titleView.setText(value)
            field = value
        }
    var retailerImageUrl: String? = null
        set(value) {
            // An unchanged URL skips a new Glide load; the placeholder shows while a new one
            // loads.
            if (field == value) return
            field = value
            Glide.with(this)
                .load(value)
                .placeholder(R.drawable.icon_siri_placeholder)
                .into(logoView)
        }
    /**
     * While field is null the text is set after 3000 ms with the switcher's animation; later
     * values are set at once without animation. field stays null until the delay ends, so each set
     * within those 3 s is also delayed. For example, "A" at 0 s and "B" at 1 s appear at 3 s and 4
     * s.
     */
    var subtitle: String? = null
        set(value) {
            if (field == null) {
                // the first subtitle is shown after a delay
                postDelayed({
                    subtitleSwitcher.setText(value)
                    field = value
                }, 3000)
            } else {
                subtitleSwitcher.setCurrentText(value)
                field = value
            }
        }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Headline3 is used when no subtitle is shown and Subtitle2 when one is; a later change to
        // the subtitle's visibility has no effect until this view becomes visible again.
        if (changedView == this && visibility == View.VISIBLE) {
            if (subtitleSwitcher.visibility == GONE) {
                titleView.setTextAppearance(R.style.TextAppearance_Headline3)
            } else {
                titleView.setTextAppearance(R.style.TextAppearance_Subtitle2)
            }
        }
    }

    private companion object {
        private fun inflateSubtitle(context: Context, switcher: TextSwitcher): View {
            return LayoutInflater
                .from(context)
                .inflate(R.layout.include_toolbar_subtitle, switcher, false)
        }

        private fun createSubtitleSwitcher(
            view: RetailerLogoActionView,
            context: Context
        ): TextSwitcher {
            return view.binding.toolbarSubtitle.apply {
                // attachToRoot is false because the TextSwitcher adds each factory-made view
                // itself.
                this.setFactory { inflateSubtitle(context, this) }
                // The tap prompt stays as the shown text until the first delayed subtitle replaces
                // it.
                setText(resources.getString(R.string.viewer_retailer_tap))
            }
        }
    }
}
