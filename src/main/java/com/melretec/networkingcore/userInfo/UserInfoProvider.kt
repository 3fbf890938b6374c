package com.melretec.networkingcore.userInfo

import com.melretec.core.Country

/** The muid stored for a country, null when the user has none yet. */
interface SimpleUserInfoProvider {
    fun getMuid(country: Country): String?
}

/** The id of the user of a country the user agent carries: its muid. */
interface UserInfoProvider : SimpleUserInfoProvider {
    fun userInfo(country: Country): String? = getMuid(country)
}
