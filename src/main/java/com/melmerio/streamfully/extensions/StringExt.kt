@file:JvmName("StringExt")

package com.melmerio.streamfully.extensions

import android.util.Base64

/**
 * Returns a trimmed Base64 encoded String.
 */
internal fun String.streamFullyEncoded(): String =
    Base64.encodeToString(this.toByteArray(Charsets.UTF_8), Base64.NO_WRAP).trim()
