/*
 * Shows one country as a flag image next to its name, filling child views that are already
 * inflated in this layout through a view binding bound to this view itself.
 */
package it.jalvatia.android.ui.common.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.melretec.location.country.factory.CountryInfo
import it.jalvatia.android.databinding.CountrySelectorViewBinding

class CountrySelectorConstraintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Bound lazily on first use, so the child views must already be inflated before setCountryData
     * first runs.
     */
    private val binding by lazy {
        CountrySelectorViewBinding.bind(this)
    }

    private val flagView: ImageView by lazy {
        binding.countryFlag
    }

    private val nameView: TextView by lazy {
        binding.countryName
    }

    fun setCountryData(countryInfo: CountryInfo) {
        flagView.setImageResource(countryInfo.flagResId)
        nameView.text = countryInfo.name
    }
}
