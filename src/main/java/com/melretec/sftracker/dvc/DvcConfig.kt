package com.melretec.sftracker.dvc

import com.melretec.core.Country

/** The app's current country and position, added to the events of some providers. */
interface DvcConfig {
    fun getCountry(): Country?

    fun getLocationName(): String?
}
