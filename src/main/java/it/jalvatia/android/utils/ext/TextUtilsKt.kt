/*
 * String helpers for capitalizing, MD5 hex digests, placeholder and newline replacement, and
 * lenient parsing of colors, times and numbers, where parse failures return a default instead of
 * throwing.
 */
package it.jalvatia.android.utils.ext

import android.graphics.Color
import androidx.annotation.ColorInt
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.capitalizeFirst(locale: Locale = Locale.getDefault()): String {
    return if (isNotEmpty()) {
        // Only a lowercase first character is title-cased with the given locale; "éclair" becomes
        // "Éclair", and the rest of the string is left as it is.
        val firstChar = if (this[0].isLowerCase()) {
            this[0].titlecase(locale)
        } else {
            this[0].toString()
        }

        "$firstChar${this.substring(1)}"
    } else {
        this
    }
}


fun String.md5Hex(): String {
    val md = MessageDigest.getInstance("MD5")
    // Hashes the bytes of the string in the platform default charset and writes each byte as two
    // lowercase hex digits, giving 32 characters.
    return md.digest(toByteArray()).joinToString("") { toHex(it) }
}

private fun toHex(b: Byte): String {
    return "%02x".format(b)
}

fun setMarketplaceName(text: String, marketplaceName: String): String {
    return text.replace("{marketplace_name}", marketplaceName)
}

fun String.newlinesToBr(): String {
    return this.replace("\n", "<br>")
}

fun String?.parseColorOr(@ColorInt defaultColor: Int): Int {
    return try {
        // Null, blank or unrecognised input makes parseColor throw, and any exception falls back
        // to defaultColor.
        Color.parseColor(this?.trim())
    } catch (e: Exception) {
        defaultColor
    }
}

fun String.parseTime(): Date? {
    return try {
        // A fixed US locale keeps "HH:mm" parsing the same on every device locale; the result
        // holds only the time of day, on the epoch date.
        val safeLocale = Locale.US
        val timeFormatter = SimpleDateFormat("HH:mm", safeLocale)
        timeFormatter.parse(this)
    } catch (e: Exception) {
        null
    }
}

fun String?.parseDoubleOr(defaultValue: Double? = null): Double? {
    return try {
        // A comma is read as a decimal separator, so "3,5" gives 3.5; null input or a parse
        // failure yields defaultValue.
        this?.replace(",", ".")?.toDouble() ?: defaultValue
    } catch (e: Exception) {
        defaultValue
    }
}

fun String?.parseIntOr(defaultValue: Int): Int {
    return try {
        // Null input makes the try result null, and the trailing elvis turns it into defaultValue
        // as well.
        this?.toInt()
    } catch (e: Exception) {
        defaultValue
    } ?: defaultValue
}

fun String?.parseLongOr(defaultValue: Long? = null): Long? {
    return try {
        this?.toLong() ?: defaultValue
    } catch (e: Exception) {
        defaultValue
    }
}
