/*
 * Helpers that turn a string into an MD5 digest and bytes into URL-safe, unpadded, single-line
 * Base64.
 */
package com.melretec.sftracker.dvc.utils

import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

private const val ALGORITHM_MD5 = "MD5"

/**
 * Returns null instead of throwing when MD5 is unavailable.
 */
internal fun md5Digest(originalValue: String): ByteArray? = try {
    val md = MessageDigest.getInstance(ALGORITHM_MD5)
    md.digest(originalValue.toByteArray())
} catch (e: NoSuchAlgorithmException) {
    null
}

internal fun encodeBase64(byteArray: ByteArray): String {
    return Base64.encodeToString(byteArray, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}
