/*
 * Checks that a host equals the app-link domain for a country; a null country, or a country with
 * no domain, never matches.
 */
package it.jalvatia.android.ui.launchers.applinks.utils

import com.melretec.core.Country
import it.jalvatia.android.ui.launchers.applinks.AppLinkDomainSource

object AppLinkMatcher {

    fun matches(
        host: String,
        country: Country?,
        domainProvider: AppLinkDomainSource
    ): Boolean {
        if (country == null) return false
        return host == domainProvider.domainFor(country)
    }
}
