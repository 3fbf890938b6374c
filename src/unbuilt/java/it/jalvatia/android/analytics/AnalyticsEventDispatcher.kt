/*
 * Turns changes in the user's GDPR settings into tracking events for consent versions not yet
 * marked as sent, and hands each one to the tracker. On construction a coroutine combines the
 * settings stream, expanded into individual SenderData items, with the event bus stream, so each
 * bus emission re-delivers the latest item. sendEvent records an item in pendingEvents before
 * tracking it, which drops duplicates while it is in flight. The tracker callback sends the item
 * through the GDPR manager when the screen is available, then clears it so the same item can be
 * sent again later. Every access to pendingEvents holds that set's own lock.
 */
package it.jalvatia.android.analytics

import com.melretec.core.CountryCodes
import com.melretec.location.position.country.usecases.CountryReader
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.adapter.providers.PageEventProvider
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.utils.bus.BusEvents
import it.jalvatia.android.utils.gdpr.GdprManager
import it.jalvatia.android.utils.gdpr.GdprUserSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.map
import timber.log.Timber

class AnalyticsEventDispatcher(
    private val preferences: PreferenceStore,
    private val countryUseCase: CountryReader,
    private val gdprRepository: GdprManager,
    private val eventBus: BusEvents,
    private val tracker: Tracker,
    private val dispatcher: CoroutineDispatcher
) {

    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * Items handed to the tracker that the callback has not yet cleared; SenderData equality
     * decides what counts as a duplicate.
     */
    private val pendingEvents = mutableSetOf<SenderData>()

    // Start collecting as soon as the instance is created
    init {
        startCollecting()
    }

    private fun startCollecting() {
        scope.launch(dispatcher) {
            val eventFlow = fetchEventFlow()
            val consentFlow = createConsentFlow()

            // combine emits nothing until both flows have produced a value, then emits on each
            // emission of either; the bus value only triggers a re-send of the latest event.
            combine(eventFlow, consentFlow) { event, _ -> event }
                .collect { event -> sendEvent(event) }
        }
    }

    private fun removePending(sender: SenderData): Boolean {
        synchronized(pendingEvents) {
            return pendingEvents.remove(sender)
        }
    }

    private fun getCountryCode(): String? {
        return countryUseCase.getCountry().getOrNull()?.let { CountryCodes.toCode(it) }
    }

    private fun trackEvent(sender: SenderData) {
        tracker.track(
            TrackingRequest.of(sender, preferences.trackingId())
        ) { pageEventProvider, isScreenAvailable ->
            if (pageEventProvider is PageEventProvider) {
                if (isScreenAvailable) {
                    scope.launch(dispatcher) {
                        sender.send(gdprRepository)
                    }
                }
                // Runs whether or not the screen was available, but only for a PageEventProvider;
                // otherwise the item stays pending and sendEvent keeps dropping equal items.
                removePending(sender)
            }
        }
    }

    private fun createConsentFlow(): Flow<Unit> = try {
        eventBus.observe()
    } catch (e: Throwable) {
        emptyFlow()
    }

    private suspend fun fetchEventFlow(): Flow<SenderData> = try {
        // Identical consecutive settings are skipped; each distinct value becomes a list whose
        // items are emitted one by one.
        gdprRepository
            .observeSettings()
            .distinctUntilChanged()
            .map { settings -> buildEvents(settings) }
            .flatMapMerge { it.asFlow() }
    } catch (e: Throwable) {
        emptyFlow()
    }

    private fun sendEvent(event: SenderData) {
        synchronized(pendingEvents) {
            if (event !in pendingEvents) {
                Timber.a("send: $event")
                pendingEvents.add(event)
                trackEvent(event)
            }
        }
    }

    private fun buildEvents(settings: GdprUserSettings): List<SenderData> {
        return try {
            // Without a resolved country no version can be looked up, so this throw lands in the
            // catch below and yields an empty list.
            val countryCode = getCountryCode() ?: throw IllegalArgumentException("countryCode is null")

            val events = mutableListOf<SenderData>()

            // Check privacy policy
            val privacyPolicyVersion = settings.privacyPolicy.versionByCountry[countryCode]
            // Example: versionByCountry mapping "IT" to a version with wasSent false yields one
            // PrivacySenderData for IT; a missing entry or wasSent true yields none.
            if (privacyPolicyVersion != null && !privacyPolicyVersion.wasSent) {
                events += PrivacySenderData(
                    countryCode,
                    privacyPolicyVersion.version,
                    settings.privacyPolicy.wasGranted
                )
            }

            // Check permissions
            settings.otherPermissions.forEach { (type, permission) ->
                permission.versionByCountry[countryCode]?.let {
                    if (!it.wasSent) {
                        events += PermissionSenderData(
                            type,
                            countryCode,
                            it.version,
                            permission.wasGranted
                        )
                    }
                }
            }

            events
        } catch (e: Throwable) {
            emptyList()
        }
    }
}
