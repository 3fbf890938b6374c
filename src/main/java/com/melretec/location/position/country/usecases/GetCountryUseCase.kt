package com.melretec.location.position.country.usecases

import com.melretec.core.Country
import com.melretec.core.parseCountry
import com.melretec.location.country.data.CountryDataSource
import com.melretec.location.domain.CountryProvider
import com.melretec.location.position.country.repository.CountryRepository

internal class GetCountryUseCase(
    private val repository: CountryRepository,
    private val countrySource: CountryDataSource
) : CountryProvider {
    /**
     * defaultCountry is read eagerly as getOrDefault's argument, so it is called even when the
     * load succeeds.
     */
    override fun get(): Country {
        // A missing or unparsable stored code, or a failed read, falls back to the default country
        return repository.loadCountry()
            .map { countryCode ->
                runCatching { countryCode?.parseCountry() }.getOrNull() ?: countrySource.defaultCountry
            }
            .getOrDefault(countrySource.defaultCountry)
    }
}
