package com.melretec.location.position.country.repository

/**
 * Stores and loads the code of the chosen country.
 */
interface CountryRepository {
    fun saveCountry(country: String): Result<Unit>
    fun loadCountry(): Result<String?>
}
