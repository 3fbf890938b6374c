/*
 * Decodes Base64 text into bytes and reads those bytes back as a UTF-8 string; malformed Base64
 * makes decode throw.
 */
package it.jalvatia.android.utils

import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

@OptIn(ExperimentalEncodingApi::class)
fun decodeBase64(text: String): String {
    val decodedBytes: ByteArray = Base64.decode(text)
    return String(decodedBytes)
}
