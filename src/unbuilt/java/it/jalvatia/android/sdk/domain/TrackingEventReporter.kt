/*
 * Sends one ApplicationUpdate event describing the app's current context. The event carries the
 * connection type, the location display name, the country code, the locale tag and the active
 * domain, in that order. The location, country, country code and locale may each be null;
 * connection type and domain are always read.
 */
package it.jalvatia.android.sdk.domain

import com.melretec.location.country.utils.CountryLocationUtils
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.utils.CountryCodeUtils
import com.melretec.sftracker.dvc.dcapplication.ApplicationUpdate
import it.jalvatia.android.sdk.domain.getter.DomainGetter
import it.jalvatia.android.utils.connection.ConnectionChecker

class TrackingEventReporter(
    private val tracker: Tracker,
    private val connectionInfo: ConnectionChecker,
    private val getter: DomainGetter,
    private val positionProvider: dagger.Lazy<PositionProvider>
) : TrackerStartup {

    override fun reportApplicationInfo() {

        // Location and country are read through separate calls on the same lazily created
        // provider; dagger.Lazy returns the same instance on both get() calls.
        val current = positionProvider.get().currentLocation()
        val coordinate = current?.displayName()
        val country = positionProvider.get().currentCountry()
        // The country code is null when there is no current country or descriptorOf yields null.
        // The locale is null only when there is no country.
        val countryCode = country
            ?.let { CountryLocationUtils.descriptorOf(it) }?.countryCode()
        val locale = country?.let { CountryCodeUtils.toLocaleTag(it) }
        tracker.track(
            ApplicationUpdate(
                connectionInfo.get(),
                coordinate,
                countryCode,
                locale,
                getter.domainConfig().getDomain()
            )
        )
    }
}
