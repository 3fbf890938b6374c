/*
 * Shows a product's expiry date inside a localized "expires" sentence, using a date pattern built
 * once per holder from the device locale and reused on every bind.
 */
package it.jalvatia.android.ui.viewer.productdetails.viewholder

import android.text.format.DateFormat
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ItemProductDetailExpirationBinding
import it.jalvatia.android.ui.viewer.productdetails.model.ExpiryModel
import it.evsaria.android.R
import java.text.SimpleDateFormat
import java.util.Locale

class ExpiryDateViewHolder(binding: ItemProductDetailExpirationBinding) : RecyclerView.ViewHolder(binding.root) {
	private val expiresView: TextView by lazy { binding.expires }

	private val dateFormat: SimpleDateFormat = createDateFormat()

	/**
	 * Asks the platform for the locale's preferred pattern for the "MMd" skeleton, month and day
	 * with no year, so field order and separators follow the device locale.
	 */
	private fun createDateFormat(): SimpleDateFormat {
		val intelligentPattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMd")
		return SimpleDateFormat(intelligentPattern, Locale.getDefault())
	}

	fun bindExpiry(expiryDate: ExpiryModel) {
		expiresView.text = expiresView.context.getString(R.string.product_details_flyer_expires, dateFormat.format(expiryDate.expirationDate))
	}
}
