package com.melretec.networking.service.mobileuser

import com.melretec.networking.service.mobileuser.response.MobileUserDTO
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** The creation date as stored beside the muid (ISO 8601 in UTC), or null when the server sent none. */
fun MobileUserDTO.creationDateAsString(): String? = created?.let {
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(it)
}
