/*
 * Feeds GdprConsentManager settings from a MutableStateFlow returned by both flow methods of a
 * fake GdprManager. It records what the observer receives, how often the change callback fires and
 * how many cancels the work gets. The first settings arrive within initialize. Later updates are
 * polled with a five-second wait, since they may arrive after the assignment returns.
 */
package it.jalvatia.android.utils.gdpr

import it.jalvatia.android.utils.worker.domain.CancellableWork
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Consent gating (A5): stored settings reach the SDK observers at start and on every change. */
class GdprConsentManagerTest {

    /**
     * Settings with a granted base permission and one PROFILING permission; only that grant and
     * the version vary.
     */
    private fun settings(profiling: Boolean, version: String = "1") = GdprUserSettings(
        PrivacyPermission("it", version, true),
        mapOf(ConsentPurpose.PROFILING to PrivacyPermission("it", version, profiling))
    )

    private val stored = MutableStateFlow(settings(profiling = true))
    private val db = object : GdprManager {
        override fun loadSettingsFlow(): Flow<GdprUserSettings?> = stored
        override fun getSettingsFlow(): Flow<GdprUserSettings> = stored
    }
    private var cancels = 0
    /**
     * Blocking queues, so updates delivered off the test thread can be awaited with poll.
     */
    private val seen = LinkedBlockingQueue<Pair<Boolean, Map<ConsentPurpose, Boolean>>>()
    private val changes = LinkedBlockingQueue<Unit>()

    @Test
    fun storedConsentIsAppliedAtStartAndOnlyProfilingChangesCountAsChanges() {
        val manager = GdprConsentManager(object : CancellableWork {
            override fun cancel() { cancels++ }
        }, db)
        manager.addListeners(object : ConsentObserver {
            override fun onConsentChanged(granted: Boolean, consents: Map<ConsentPurpose, Boolean>) {
                seen.add(granted to consents)
            }
        })
        var initialized = false

        manager.initialize({ initialized = true }, { changes.add(Unit) })

        assertTrue(initialized)
        assertEquals(true to mapOf(ConsentPurpose.PROFILING to true), seen.poll())
        assertTrue(manager.hasConsent(ConsentPurpose.PROFILING))
        // One cancel after start; after the two updates the count is 3, one per settings value
        // applied.
        assertEquals(1, cancels)

        // a new policy version with the same profiling grant: observers hear it, no change reported
        stored.value = settings(profiling = true, version = "2")
        assertEquals(true to mapOf(ConsentPurpose.PROFILING to true), seen.poll(5, TimeUnit.SECONDS))
        // profiling withdrawn: a change
        stored.value = settings(profiling = false, version = "2")
        assertEquals(true to mapOf(ConsentPurpose.PROFILING to false), seen.poll(5, TimeUnit.SECONDS))
        assertEquals(Unit, changes.poll(5, TimeUnit.SECONDS))
        // A second change would show here; without a timeout, poll returns null at once on an
        // empty queue.
        assertEquals(null, changes.poll())
        assertFalse(manager.hasConsent(ConsentPurpose.PROFILING))
        assertEquals(3, cancels)
        manager.onDestroy()
    }
}
