/*
 * Turns product-preview data into display values. It checks whether the call-store and more
 * buttons carry enough data to be shown, and picks the favorite button's string resource. It also
 * joins an optional prefix, price and suffix into one label with single spaces between them. Three
 * private helpers each build one piece, including its trailing space, so buildPriceLabel and
 * buildStyledPriceLabel produce the same text; the styled version only adds a size span to each
 * piece.
 */
package it.jalvatia.android.ui.viewer.productdetails.util

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import it.jalvatia.android.ui.viewer.productdetails.model.CallStoreButton
import it.jalvatia.android.ui.viewer.productdetails.model.MoreButton2
import it.jalvatia.android.ui.viewer.productdetails.viewmodel.fragment.FavoriteAction
import it.evsaria.android.R

internal object ProductDetailsTextUtils {

  /**
   * A button counts as usable only when it is non-null and both its label and phone number are
   * non-null and non-empty; the more-button check below applies the same rule to label and url.
   */
  fun hasValidPrimaryAction(callStoreButton: CallStoreButton?): Boolean =
    callStoreButton != null &&
      !callStoreButton.label.isNullOrEmpty() &&
      !callStoreButton.phoneNumber.isNullOrEmpty()

  fun hasValidSecondaryAction(moreButton: MoreButton2?): Boolean =
    moreButton != null &&
      !moreButton.label.isNullOrEmpty() &&
      !moreButton.url.isNullOrEmpty()

  fun getFavoriteButtonText(action: FavoriteAction, offerAvailableInStore: Boolean): Int =
    when (action) {
      FavoriteAction.SAVE -> if (offerAvailableInStore)
        R.string.add_favorite_preview else R.string.add_favorite
      FavoriteAction.REMOVE -> if (offerAvailableInStore)
        R.string.remove_favorite_preview else R.string.remove_favorite
    }

  /**
   * Adds a space after the prefix only when something follows it. Example: prefix "from" with
   * price "1.99" gives "from "; prefix "from" with no price or suffix gives "from"; a null or
   * empty prefix gives "".
   */
  private fun appendTrailingSeparator(
    price: String?,
    prefix: String?,
    suffix: String?
  ): String =
    if (prefix.isNullOrEmpty()) ""
    else if (!price.isNullOrEmpty() || !suffix.isNullOrEmpty()) "$prefix "
    else prefix

  /**
   * The price gets a trailing space only when a suffix follows. A null or empty price adds
   * nothing, so prefix "from", no price and suffix "each" join as "from each".
   */
  private fun prependSeparator(
    price: String?,
    suffix: String?
  ): String =
    if (price.isNullOrEmpty()) ""
    else if (!suffix.isNullOrEmpty()) "$price " else price

  private fun emptyIfNull(value: String?): String =
    if (value.isNullOrEmpty()) ""
    else value

  fun buildPriceLabel(
    price: String?,
    prefix: String?,
    suffix: String?
  ): String =
    appendTrailingSeparator(price, prefix, suffix) +
      prependSeparator(price, suffix) +
      emptyIfNull(suffix)

  /**
   * Span ends use the raw prefix, price and suffix lengths, so the separating space after each
   * piece stays outside its span. A null piece gets an empty range at 0.
   */
  fun buildStyledPriceLabel(
    price: String?,
    prefix: String?,
    suffix: String?,
    labelTextSize: Int,
    priceTextSize: Int
  ): CharSequence {
    val spannablePrefix = SpannableString(appendTrailingSeparator(price, prefix, suffix))
    val spannablePrice = SpannableString(prependSeparator(price, suffix))
    val spannableSuffix = SpannableString(emptyIfNull(suffix))
    spannablePrefix.setSpan(
      AbsoluteSizeSpan(labelTextSize),
      0,
      prefix?.length ?: 0,
      Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
    spannablePrice.setSpan(
      AbsoluteSizeSpan(priceTextSize),
      0,
      price?.length ?: 0,
      Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
    spannableSuffix.setSpan(
      AbsoluteSizeSpan(labelTextSize),
      0,
      suffix?.length ?: 0,
      Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
    return TextUtils.concat(spannablePrefix, spannablePrice, spannableSuffix)
  }
}
