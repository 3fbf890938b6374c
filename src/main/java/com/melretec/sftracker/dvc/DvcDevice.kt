package com.melretec.sftracker.dvc

import com.melretec.core.Country

/** The device's user id (muid) for a country; null when the device has none there. */
interface DvcDevice {
    fun getCountryName(country: Country): String?
}
