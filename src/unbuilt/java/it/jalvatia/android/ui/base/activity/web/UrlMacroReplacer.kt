/*
 * Expands placeholder macros in a URL using location, consent state, stored settings and a
 * tracking origin passed on each call.
 */
package it.jalvatia.android.ui.base.activity.web

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.data.model.LocationData
import com.melretec.sftracker.base.session.SessionIdSource
import it.jalvatia.android.sdk.domain.getter.DomainGetter
import it.jalvatia.android.utils.gdpr.ConsentPurpose
import it.jalvatia.android.utils.gdpr.GdprConsent
import it.jalvatia.android.utils.viewability.ClientIdProvider
import java.util.Locale

class UrlMacroReplacer(
    private val viewability: ClientIdProvider,
    private val gdprManager: GdprConsent,
    private val settingsProvider: DomainGetter,
    private val location: LocationData?
) {

    /**
     * Locale.US keeps a dot as decimal separator; a latitude of 45.5 gives "45.50000000", and a
     * missing location gives "0.00000000".
     */
    val latitudeText: String
        get() = "%.8f".format(Locale.US, location?.latitude ?: 0f)

    val longitudeText: String
        get() = "%.8f".format(Locale.US, location?.longitude ?: 0f)

    private fun getSessionMuid(): String =
        settingsProvider.get().muid

    /**
     * With profiling consent the muid from the settings provider is used, otherwise the client id;
     * it is evaluated once for each of the two muid macro forms.
     */
    private fun resolveMuid(): String? = when {
        gdprManager.hasConsent(ConsentPurpose.PROFILING) -> getSessionMuid()
        else -> viewability.getClientId()
    }

    /**
     * Each macro has a [[..]] and a {{..}} form matched case-insensitively, so [[LAT]] is replaced
     * too; a null muid and an origin that is not a SessionIdSource both become empty strings, and
     * type is always m.
     */
    fun replaceMacros(url: String, utmSource: String, source: TrackingOrigin) =
        url.replace("[[lat]]", latitudeText, ignoreCase = true)
            .replace("{{lat}}", latitudeText, ignoreCase = true)
            .replace("[[lng]]", longitudeText, ignoreCase = true)
            .replace("{{lng}}", longitudeText, ignoreCase = true)
            .replace("[[muid]]", resolveMuid() ?: "", ignoreCase = true)
            .replace("{{muid}}", resolveMuid() ?: "", ignoreCase = true)
            .replace("[[utm_source]]", utmSource, ignoreCase = true)
            .replace("{{utm_source}}", utmSource, ignoreCase = true)
            .replace("[[utm_medium]]", (source as? SessionIdSource)?.medium ?: "", ignoreCase = true)
            .replace("{{utm_medium}}", (source as? SessionIdSource)?.medium ?: "", ignoreCase = true)
            .replace("[[type]]", "m", ignoreCase = true)
            .replace("{{type}}", "m", ignoreCase = true)
}
