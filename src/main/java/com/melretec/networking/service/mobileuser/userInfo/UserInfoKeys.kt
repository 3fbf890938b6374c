/*
 * Builds per-country preference keys; userIdKey appends the code without the hyphen that the other
 * two use.
 */
package com.melretec.networking.service.mobileuser.userInfo

import com.melretec.core.Country
import com.melretec.core.countryCode

fun userIdKey(country: Country): String = "user_id${country.countryCode()}"

fun muidKey(country: Country): String = "muid-${country.countryCode()}"

fun creationDateKey(country: Country): String = "user_creation_date-${country.countryCode()}"
