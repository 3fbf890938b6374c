/*
 * Forwards preference clearing directly to the injected PreferenceStore, adding no logic of its
 * own.
 */
package it.jalvatia.android.ui.splashsequantial.onboarding

import it.jalvatia.android.data.local.preference.PreferenceStore

class PreferenceCleanerImpl(
    private val preferences: PreferenceStore
) : PreferenceCleaner {

    override fun clearPreferences() {
        preferences.clearPreferences()
    }

}
