/*
 * Builds an HTTP Basic Authorization value: the text "user:pass" is Base64-encoded without line
 * breaks and prefixed with "Basic ".
 */
package com.melretec.networkingcore

import android.util.Base64

fun buildBasicAuthHeader(username: String, password: String): String {
    val bytes = "$username:$password".toByteArray()
    val encodedString = Base64.encodeToString(bytes, Base64.NO_WRAP)
    return "Basic $encodedString"
}
