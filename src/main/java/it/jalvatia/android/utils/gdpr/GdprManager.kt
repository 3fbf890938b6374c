package it.jalvatia.android.utils.gdpr

import kotlinx.coroutines.flow.Flow

/**
 * The stored consent settings.
 */
interface GdprManager {
    /** The stored settings, null while none were saved. */
    fun loadSettingsFlow(): Flow<GdprUserSettings?>

    /** Every later change of the stored settings. */
    fun getSettingsFlow(): Flow<GdprUserSettings>
}
