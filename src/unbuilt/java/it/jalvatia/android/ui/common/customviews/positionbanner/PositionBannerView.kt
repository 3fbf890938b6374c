/*
 * Banner that shows a location-permission prompt built from a LocationPermissionInfo and forwards
 * its two button taps to listener. bind fills in a fixed header with its title and icon, an
 * optional message title, the formatted message and the primary button label. The don't-ask-again
 * button is shown only when source is FROM_MAP. Because source is read during bind, it must be set
 * before bind to get the right button visibility.
 */
package it.jalvatia.android.ui.common.customviews.positionbanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import it.jalvatia.android.databinding.PositionBannerBinding2
import it.jalvatia.android.ui.common.customviews.DCSpannableTextView
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.permissions.location.LocationPermissionInfo
import it.evsaria.android.R

class PositionBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = PositionBannerBinding2.inflate(LayoutInflater.from(context), this, true)

    private val titleView: TextView by lazy { binding.title }
    private val messageTitleView: TextView by lazy { binding.messageTitle }
    private val messageView: DCSpannableTextView by lazy { binding.message }
    private val buttonView: Button by lazy { binding.button }
    private val buttonDontAskAgainView: Button by lazy { binding.buttonDontAskAgain }

    var listener: PositionBannerListener? = null

    var source: BannerSource = BannerSource.FROM_MAP

    /**
     * renderPermissionState accepts null and then leaves every view untouched, but this method
     * only ever passes it a non-null value.
     */
    fun bind(permissionInfo: LocationPermissionInfo) {
        renderPermissionState(permissionInfo)
    }

    private fun renderPermissionState(permissionInfo: LocationPermissionInfo?) {
        if (permissionInfo != null) {
            titleView.text = titleView.context.getString(R.string.cta_box_header_position)
            titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_localization_settings_dark_grey, 0, 0, 0)
            titleView.show()

            // When messageTitleRes is null, nothing is set or shown, so the view keeps whatever
            // text and visibility it had before.
            permissionInfo.messageTitleRes?.toInt()?.let {
                messageTitleView.setText(it)
                messageTitleView.show()
            }

            val message = messageView.context.getString(permissionInfo.messageRes)
            messageView.setFormattedText(message)
            messageView.show()

            buttonView.setText(permissionInfo.buttonTextRes)

            if (source == BannerSource.FROM_MAP) {
                buttonDontAskAgainView.show()
            } else {
                buttonDontAskAgainView.hide()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Taps are dropped while listener is null.
        buttonView.setOnClickListener { listener?.onPrimaryClick() }
        buttonDontAskAgainView.setOnClickListener { listener?.onDontAskAgainClick() }
    }

    enum class BannerSource {
        FROM_MAP,
        FROM_ADDON
    }
}
