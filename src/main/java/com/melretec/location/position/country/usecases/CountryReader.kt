package com.melretec.location.position.country.usecases

import com.melretec.core.Country

/**
 * Reads the stored country; success(null) when none is stored.
 */
interface CountryReader {
    fun readCountry(): Result<Country?>

    fun read(): Result<Country?> = readCountry()

    fun getCountry(): Result<Country?> = readCountry()
}
