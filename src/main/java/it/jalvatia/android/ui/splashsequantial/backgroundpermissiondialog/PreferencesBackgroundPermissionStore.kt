/*
 * Adapts PreferenceStore to BackgroundPermissionStore by forwarding each call unchanged, so the
 * dialog's saved reference date and its shown state are kept in the shared preference storage.
 */
package it.jalvatia.android.ui.splashsequantial.backgroundpermissiondialog

import it.jalvatia.android.data.local.preference.PreferenceStore

class PreferencesBackgroundPermissionStore(
    private val preferences: PreferenceStore
) : BackgroundPermissionStore {

    override fun clearReferenceDate() {
        preferences.clearBackgroundPermissionDialogDate()
    }

    override fun saveReferenceDate(date: String) {
        preferences.saveBackgroundPermissionDialogDate(date)
    }

    override fun hasBeenShown(): Boolean = preferences.hasBackgroundPermissionDialogBeenShown()

    override fun getSavedDate(): String? = preferences.getBackgroundPermissionDialogDate()
}
