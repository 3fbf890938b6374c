/*
 * Maps a country to the host accepted for app links: only Italy has one, read from a string
 * resource, and every other country gets null.
 */
package it.jalvatia.android.ui.launchers.applinks

import android.content.Context
import com.melretec.core.Country
import it.evsaria.android.R

class AppLinkDomainProvider(
    private val context: Context
) : AppLinkDomainSource {

    override fun domainFor(country: Country): String? {
        return when (country) {
            Country.ITA -> context.getString(R.string.app_link_domain_it)
            else -> null
        }
    }
}
