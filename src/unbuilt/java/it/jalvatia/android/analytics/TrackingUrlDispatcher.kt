/*
 * When initialized, launches a coroutine in the given scope and dispatcher. The coroutine
 * validates the tracking URL, builds the final URL from the same values and fetches it through the
 * network client's tracking URL service. An invalid URL ends the coroutine before any request is
 * made.
 */
package it.jalvatia.android.analytics

import com.melretec.networking.NetworkClient
import com.melretec.sftracker.base.adapter.providers.TrackingProvider2
import it.jalvatia.android.analytics.trackingurl.TrackingUrlBuilder
import it.jalvatia.android.analytics.trackingurl.TrackingUrlValidator
import kotlinx.coroutines.launch

class TrackingUrlDispatcher(
    private val networkClient: NetworkClient,
    private val urlBuilder: TrackingUrlBuilder,
    private val urlValidator: TrackingUrlValidator
) : TrackingProvider2 {
    override fun initialize(values: TrackingProvider2.TrackingValues) {
        values.coroutineScope.launch(values.dispatcher) {
            // runCatching swallows any exception from validation, building or the request, so a
            // failure produces no retry and no error reaches the caller.
            runCatching {
                val isValid = urlValidator.validate(values.url)
                if (!isValid) return@launch
                val trackingUrl = urlBuilder.build(values)
                networkClient.trackingUrlService().fetchTrackingUrl(trackingUrl)
            }
        }
    }
}
