/*
 * Decides whether the background location dialog should appear from the permission state, the
 * shown flag and a remote-config delay counted from the last saved prompt date. shouldShowDialog
 * is the entry point, and markDialogShown stores referenceDate as dd/MM/yyyy, the same pattern
 * isReminderDue uses to parse it back. Both permission values are lazy, so each is read at most
 * once per instance and later permission changes are not seen.
 */
package it.jalvatia.android.ui.splashsequantial.backgroundpermissiondialog

import it.jalvatia.android.utils.ext.ClockProvider
import it.jalvatia.android.utils.permissions.PermissionChecker
import it.jalvatia.android.utils.remoteconfig.LocationPermissionDelayProvider
import it.jalvatia.android.utils.remoteconfig.RequestPermissionRemoteConfigData
import java.util.Date

class BackgroundPermissionDialogPolicy(
    private val remoteConfig: LocationPermissionDelayProvider,
    private val preferences: BackgroundPermissionStore,
    private val permissions: PermissionChecker,
    private val referenceDate: Date,
) {
    companion object

    private val backgroundGranted by lazy { permissions.isBackgroundLocationGranted() }
    private val settingsGranted by lazy { permissions.isLocationSettingsGranted() }

    private fun isReminderDue(config: RequestPermissionRemoteConfigData): Boolean {
        // When no date is saved, or parsing yields null, the reminder counts as due.
        val lastPrompt = preferences.getSavedDate()
            ?.let { ClockProvider.parseDate(it, "dd/MM/yyyy") }
            ?: return true

        val dueDate = ClockProvider.addDays(lastPrompt, config.delayDays)
        // Inclusive comparison: with delayDays 7, a prompt saved on day 1 gives a due date of day
        // 8, so a reference date on day 8 already returns true.
        return referenceDate >= dueDate
    }

    private fun isSettingsGranted(): Boolean = settingsGranted
    private fun isBackgroundGranted(): Boolean = backgroundGranted

    private fun saveReferenceDate() {
        val currentDate = ClockProvider.formatDate(referenceDate, "dd/MM/yyyy", false)
        preferences.saveReferenceDate(currentDate)
    }

    fun markDialogShown() {
        saveReferenceDate()
    }

    fun shouldShowDialog(): Boolean {
        val hasBeenShown = preferences.hasBeenShown()

        return if (
            isBackgroundGranted() &&
            !isSettingsGranted() &&
            hasBeenShown
        ) {
            isReminderDue(remoteConfig.provide())
        } else {
            // Any failing condition, including a shown flag that is not set, clears the saved
            // reference date before returning false.
            preferences.clearReferenceDate()
            false
        }
    }
}
