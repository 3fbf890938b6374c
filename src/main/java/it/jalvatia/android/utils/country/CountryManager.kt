package it.jalvatia.android.utils.country

import com.melretec.location.country.CountryLocator

private lateinit var current: CountryLocator

/**
 * The app's country locator (the country the user chose), for code that is not injected. Set at
 * start-up by the position initializer; reading it before that throws.
 */
var countryManager: CountryLocator
    @JvmName("countryManager") get() = current
    @JvmName("countryManager") set(value) {
        current = value
    }

fun getCountryManager(): CountryLocator = countryManager
