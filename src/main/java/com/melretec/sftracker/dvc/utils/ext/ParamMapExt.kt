/*
 * Returns a copy with "country" set when a country is given; a null country just copies the map.
 */
package com.melretec.sftracker.dvc.utils.ext

import com.melretec.core.Country
import com.melretec.core.codeOf

internal fun Map<String, String>.withCountry(country: Country?) = toMutableMap()
.apply {
    country?.let {
        this["country"] = it.codeOf()
    }
}
