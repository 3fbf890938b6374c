/*
 * Takes an exception and does nothing with it.
 */
package com.melretec.ads.utils.ext

fun ignore(e: Exception) {
    // Unused
}
