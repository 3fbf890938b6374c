/*
 * Text helpers for search: whitespace collapsing, accent-stripping normalisation, a
 * case-insensitive regex builder, and highlighting that makes the first regex match black and
 * bold. Matching runs on the normalised text, while the spans are placed on the original string.
 */
package it.jalvatia.android.utils.search

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.ui.search.entity.RecentSearch
import it.jalvatia.android.ui.search.entity.RecentSearchType
import java.text.Normalizer
import java.util.Locale

fun RecentSearch.isRetailer(): Boolean =
  recentSearchType == RecentSearchType.RETAILER

fun String.normalizeWhitespace(): String =
  if(isEmpty()) this else {
    // Runs of two or more whitespace characters become one space, so "a  \t b" becomes "a b". The
    // trim then drops leading and trailing characters at or below a space.
    replace("\\s{2,}".toRegex(), " ").trim { it <= ' ' }
  }

fun String.normalizeForSearch(): String =
  Normalizer.normalize(this, Normalizer.Form.NFD)
    .replace("[^\\p{ASCII}]".toRegex(), "")
    .lowercase(Locale.getDefault())

fun String.toSearchRegex(): Regex =
  "(?i)${this.trim()}".toRegex()

fun String.highlightMatch(
  regex: Regex
): Spannable {
    // Offsets found in the normalised text are reused on the original string, so they line up only
    // while normalisation removes no characters before the match.
    val match = regex.find(this.normalizeForSearch())
    val firstUppercase = if(isNotEmpty()) this[0].uppercaseChar() + this.substring(1) else this
    val spannable = SpannableString(firstUppercase)
    match?.let {
      // range.last is inclusive, so adding 1 gives the exclusive end that setSpan expects.
      spannable.setSpan(
        ForegroundColorSpan(Color.BLACK),
        it.range.first,
        it.range.last + 1,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
      )
      spannable.setSpan(
        StyleSpan(Typeface.BOLD),
        it.range.first,
        it.range.last + 1,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
      )
    }

    return spannable
  }

fun RecentSearch.findRetailer(): Retailer? {
  // Scans all retailers from the shared repository for a matching id and returns null when none
  // matches.
  val repository = RetailerRepository.getInstance()
  return repository.getAllRetailers().find { it.id == recentSearchId }
}
