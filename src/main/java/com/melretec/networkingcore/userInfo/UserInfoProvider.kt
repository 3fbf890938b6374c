package com.melretec.networkingcore.userInfo

import com.melretec.core.Country

/** The id of the user of a country (the muid) the user agent carries, null when none is known. */
fun interface UserInfoProvider {
    fun userInfo(country: Country): String?
}
