/*
 * Implements DvcDevice by returning the domain configuration's domainFor value for a country,
 * which may be null.
 */
package it.jalvatia.android.sdk.domain

import com.melretec.core.Country
import com.melretec.sftracker.dvc.DvcDevice
import it.jalvatia.android.sdk.domain.getter.DomainGetter

class CountryNameResolver(private val getter: DomainGetter) : DvcDevice {

    override fun getCountryName(country: Country): String? {
        return getter.domainConfig().domainFor(country)
    }
}
