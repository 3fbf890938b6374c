/*
 * Builds the content URL text passed to ad requests. For a retailer it combines the country's site
 * name with the retailer's main category, description and type name; for a category it uses the
 * site name with the category's slug and name. Country and site name are resolved on first use and
 * then kept for the object's lifetime.
 */
package it.jalvatia.android.ui.viewer.admob

import com.melretec.core.Country
import com.melretec.location.country.CountryLocator
import com.melretec.location.country.data.findProperties
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.session.SessionManager
import it.jalvatia.android.utils.ext.getRetailerTypeName
import timber.log.Timber

class ContentUrlProvider(
    private val sessionManager: SessionManager,
    private val retailerRepository: RetailerRepository,
    private val countryProvider: CountryLocator
) : AdMobConfig {

    private val country: Country? by lazy(::resolveCountry)
    private val siteName: String? by lazy(::resolveSiteName)

    override fun getContentUrlForRetailer(retailer: Retailer?): String? {
        // With no retailer the result is just the site name. For Italy and a retailer described as
        // Shop, the text ends with "ultime-offerte-Shop".
        val url = retailer?.let { ret ->
            val mainCategory = sessionManager.findCategory(retailerRepository, ret.id)
            val retailerTypeName = ret.getRetailerTypeName(country)

            getSiteName().let { siteName ->
                "site: $siteName ${mainCategory?.slug} ${ret.description} $retailerTypeName ${getLocalizedSlug()}-${ret.description}"
            }
        } ?: getSiteName()

        Timber.a("setContentUrl $url")
        return url
    }

    override fun getContentUrlForCategory(category: Category?): String? {
        // Highlight categories and a null category fall back to the site name alone.
        val url = category?.takeUnless { it.isHighlight }?.let { mainCategory ->
            getSiteName().let { siteName ->
                "site: $siteName ${mainCategory.slug} ${mainCategory.name}"
            }
        } ?: getSiteName()

        Timber.a("setContentUrl $url")
        return url
    }

    private fun resolveCountry(): Country? =
        countryProvider.currentCountry()

    private fun getCountry(): Country? =
        country

    private fun resolveSiteName(): String? =
        getCountry()?.findProperties()?.siteName()

    private fun getSiteName(): String? =
        siteName

    private fun getLocalizedSlug(): String =
        when (getCountry()) {
            Country.ITA -> "ultime-offerte"
            Country.BRA, Country.MEX -> "ultimas-ofertas"
            Country.FRA -> "dernieres-offres"
            else -> "latest-deals"
        }
}
