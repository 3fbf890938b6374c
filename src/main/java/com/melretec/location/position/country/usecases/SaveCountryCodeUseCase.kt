/*
 * Stores a country code by delegating straight to the repository, passing its Result through
 * unchanged.
 */
package com.melretec.location.position.country.usecases

import com.melretec.location.position.country.repository.CountryRepository

internal class SaveCountryCodeUseCase(private val repository: CountryRepository) : CountryCodeSaver {
    override fun storeCountry(countryCode: String): Result<Unit> {
        return repository.saveCountry(countryCode)
    }
}
