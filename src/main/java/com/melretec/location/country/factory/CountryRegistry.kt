/*
 * Creates and caches the per-country description objects and decides which country is current. The
 * detected country is used only when it is in the available list; otherwise the default is
 * returned. The cache is seeded with the default country at construction. Later calls fill the
 * cache lazily, one entry per Country.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.country.CountryLocator
import com.melretec.location.country.data.CountryDataSource
import java.util.concurrent.ConcurrentHashMap

/**
 * Central registry for all supported countries in the app.
 */
class CountryRegistry(
    private val config: CountryLocator,
    private val supportedCountries: List<Country>,
    private val availableCountries: List<Country>,
    private val defaultCountry: Country
) {
    companion object {
        /**
         * Holds the registry built by the first call to create; later calls return it and ignore
         * their arguments.
         */
        private var instance: CountryRegistry? = null

        fun create(
            config: CountryLocator,
            dataSource: CountryDataSource
        ): CountryRegistry {
            if (instance == null) {
                instance =
                    CountryRegistry(
                        config,
                        dataSource.supportedCountries,
                        dataSource.countries.map { it.country },
                        dataSource.defaultCountry
                    )
            }
            return instance!!
        }

        /**
         * The when has no else branch, so every Country value needs its own branch here.
         */
        internal fun createCountryInfo(country: Country): CountryInfo {
            return when (country) {
                Country.USA -> UnitedStatesCountryInfo()
                Country.CAN -> CanadaCountryInfo()
                Country.ESP -> SpainCountryInfo()
                Country.FRA -> FranceCountryInfo()
                Country.GBR -> UnitedKingdomCountryInfo()
                Country.ITA -> ItalyCountryInfo()
                Country.MEX -> MexicoCountryInfo()
                Country.BRA -> BrazilCountryInfo()
                Country.AUS -> AustraliaCountryInfo()
                Country.NZL -> NewZealandCountryInfo()
                Country.PRT -> PortugalCountryInfo()
                Country.CHL -> ChileCountryInfo()
                Country.ARG -> ArgentinaCountryInfo()
                Country.COL -> ColombiaCountryInfo()
                Country.ZAF -> SouthAfricaCountryInfo()
                Country.BEL -> BelgiumCountryInfo()
                Country.PER -> PeruCountryInfo()
                Country.ECU -> EcuadorCountryInfo()
                Country.BGR -> BulgariaCountryInfo()
                Country.ROU -> RomaniaCountryInfo()
                Country.CZE -> CzechRepublicCountryInfo()
                Country.DEU -> GermanyCountryInfo()
                Country.AUT -> AustriaCountryInfo()
                Country.NOR -> NorwayCountryInfo()
                Country.NLD -> NetherlandsCountryInfo()
                Country.TUR -> TurkeyCountryInfo()
                Country.DNK -> DenmarkCountryInfo()
                Country.SWE -> SwedenCountryInfo()
                Country.CHE -> SwitzerlandCountryInfo()
                Country.GRC -> GreeceCountryInfo()
                Country.POL -> PolandCountryInfo()
                Country.SVK -> SlovakiaCountryInfo()
                Country.HUN -> HungaryCountryInfo()
                Country.FIN -> FinlandCountryInfo()
                Country.SGP -> SingaporeCountryInfo()
                Country.KOR -> SouthKoreaCountryInfo()
                Country.ARE -> UnitedArabEmiratesCountryInfo()
                Country.MAR -> MoroccoCountryInfo()
                Country.JPN -> JapanCountryInfo()
            }
        }
    }

    /**
     * This initializer must stay above the init block, because init reads and writes the cache.
     */
    private val countryInfoCache =  ConcurrentHashMap<Country, CountryInfo>()

    init {
        // Throws IllegalStateException when the default country is not in the available list.
        check(availableCountries.contains(defaultCountry))
        // Seeding the cache here guarantees that the non-null assertion in getDefaultCountryInfo
        // holds.
        countryInfoCache[defaultCountry] = getCountryInfo(defaultCountry)
    }

    fun getCurrentCountry(): CountryInfo{
        // A null detection and an unavailable country both fall back to the default.
        val country = config.getDetectedCountry() ?: return getDefaultCountryInfo()
        if (!isSupported(country)) {
            return getDefaultCountryInfo()
        }
        return getCountryInfo(country)
    }

    fun getCountryInfo(country: Country): CountryInfo {
        // The check and the put are separate steps, so two threads that miss at once can each
        // build an info. Because equality is by country, either copy is equivalent.
        if(countryInfoCache[country] == null) {
            createCountryInfo(country).also { countryInfoCache[it.country] = it }
        }
        return countryInfoCache[country]!!
    }

    /**
     * Both lists are sorted by name resource id through CountryInfo.compareTo.
     */
    fun getSupportedCountries(): List<CountryInfo> =
        supportedCountries.asSequence().map { getCountryInfo(it) }.toList().sorted()
    fun getAvailableCountries(): List<CountryInfo> =
        availableCountries.asSequence().map { getCountryInfo(it) }.toList().sorted()

    /**
     * Checks if the country is supported by the app.
     */
    fun isSupported(country: Country?): Boolean {
        // Checks the available list, not the supported list; null gives false.
        return country?.let { availableCountries.contains(it) } ?: false
    }

    private fun getDefaultCountryInfo(): CountryInfo = countryInfoCache[defaultCountry]!!
}
