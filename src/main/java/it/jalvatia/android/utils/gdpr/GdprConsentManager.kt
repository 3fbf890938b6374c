/*
 * Holds the current GDPR user settings read from db and passes each change on to the analytics
 * tracker and the registered observers. initialize blocks on the first value of loadSettingsFlow,
 * falling back to defaults, and applies it. It then collects getSettingsFlow on an IO scope
 * through GdprSettingsCollector, which calls applySettings and runIfChanged for each new value.
 * pendingChange records whether profiling consent differed on the last apply and gates onChanged.
 * onDestroy cancels the job, which ends that collection.
 */
package it.jalvatia.android.utils.gdpr

import it.jalvatia.android.analytics.AnalyticsTracker
import it.jalvatia.android.utils.worker.domain.CancellableWork
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class GdprConsentManager(
    private val requester: CancellableWork,
    private val db: GdprManager
) : GdprConsent {

    private var analyticsTracker: AnalyticsTracker? = null
    internal var settings: GdprUserSettings? = null
    /**
     * A set, so an observer that is added twice is stored once.
     */
    private val listeners = mutableSetOf<ConsentObserver>()
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    // Set when the profiling consent differs from the previously applied settings
    private var pendingChange = false

    override fun setAnalyticsTracker(tracker: AnalyticsTracker) {
        analyticsTracker = tracker
    }

    override fun addListeners(vararg newListeners: ConsentObserver): GdprConsent {
        listeners += newListeners
        return this
    }

    /**
     * False when settings are null, when the purpose is absent, or when it was not granted.
     */
    override fun hasConsent(purpose: ConsentPurpose): Boolean =
        settings
            ?.otherPermissions
            ?.get(purpose)
            ?.wasGranted == true

    override fun initialize(onInitialized: () -> Unit, onChanged: () -> Unit) {
        runBlocking {
            val current = db.loadSettingsFlow().first()
                ?: DefaultGdprSettings.defaultSettings()
            settings = current
            applySettings(current)
        }
        runIfChanged(onChanged)
        onInitialized()
        observeSettings(onChanged)
    }

    private fun updatePendingChange(latest: GdprUserSettings) {
        // A purpose missing on both sides compares null to null and counts as unchanged. A purpose
        // that is missing on one side and false on the other counts as a change.
        val oldPerm = settings?.otherPermissions?.get(ConsentPurpose.PROFILING)?.wasGranted
        val newPerms = latest.otherPermissions[ConsentPurpose.PROFILING]?.wasGranted
        pendingChange = oldPerm != newPerms
    }

    internal fun applySettings(latest: GdprUserSettings) {
        updatePendingChange(latest)
        settings = latest

        val privacyPolicy = latest.privacyPolicy.wasGranted
        val others = latest.otherPermissions.mapValues { it.value.wasGranted }

        // Pending work is cancelled on every apply, before the tracker and listeners hear about
        // the new values.
        requester.cancel()
        analyticsTracker?.onConsentChanged(others)
        GdprListenerNotifier.notifyListeners(listeners, privacyPolicy, others)
    }

    private fun observeSettings(onChanged: () -> Unit) {
        // Runs until job is cancelled in onDestroy.
        scope.launch {
            db.getSettingsFlow()
                .distinctUntilChanged()
                .collect(GdprSettingsCollector(this@GdprConsentManager, onChanged))
        }
    }

    internal fun runIfChanged(onChanged: () -> Unit) {
        if (pendingChange) onChanged()
    }

    override fun onDestroy() {
        job.cancel()
    }
}
