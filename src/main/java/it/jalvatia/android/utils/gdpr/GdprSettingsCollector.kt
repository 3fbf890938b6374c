/*
 * Applies each emitted settings value to the manager and runs onChanged when profiling changed,
 * skipping values that equal the current settings.
 */
package it.jalvatia.android.utils.gdpr

import kotlinx.coroutines.flow.FlowCollector

internal class GdprSettingsCollector(
    private val manager: GdprConsentManager,
    private val onChanged: () -> Unit
) : FlowCollector<GdprUserSettings> {

    override suspend fun emit(value: GdprUserSettings) {
        if (manager.settings == value) return

        manager.applySettings(value)
        manager.runIfChanged(onChanged)
    }
}
