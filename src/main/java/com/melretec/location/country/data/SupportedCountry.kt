/*
 * Binds a country to its Firebase environment settings and brand information in one record.
 */
package com.melretec.location.country.data

import com.melretec.core.Country
import com.melretec.resources.BrandInfo
import com.melretec.resources.FirebaseSettings

data class SupportedCountry(
        val country: Country,
        val environmentProperties: FirebaseSettings,
        val properties: BrandInfo)
