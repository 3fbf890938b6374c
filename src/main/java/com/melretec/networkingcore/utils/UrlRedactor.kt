package com.melretec.networkingcore.utils

import retrofit2.Response

internal object UrlRedactor {
fun <T> getSanitizedUrl(response: Response<T>): String {
    val url = response.raw().request.url.toString()
    return redactApiKey(url)
}

// Replaces the value of any key= parameter with a placeholder
fun redactApiKey(url: String): String {
    // Replaces only the run of digits, lowercase letters and hyphens after any "key=". For
    // example, "?key=ab-12&x=1" becomes "?key=_SECRET_&x=1".
    val regex = Regex("(key=)(?:[0-9a-z-]*)")
    return regex.replace(url, "$1_SECRET_")
}
}
