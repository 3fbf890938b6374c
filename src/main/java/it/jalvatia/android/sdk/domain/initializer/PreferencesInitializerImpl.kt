/*
 * Opens the location preferences file through the preferences getter and hands it, together with
 * the context, to DatabaseHolder, so the database is set up with those location preferences.
 */
package it.jalvatia.android.sdk.domain.initializer

import android.content.Context
import android.content.SharedPreferences
import it.jalvatia.android.sdk.domain.getter.PreferencesGetter
import it.jalvatia.android.sdk.domain.getter.PreferencesGetter.PreferencesFile.LocationPreferencesFile
import it.jalvatia.dataaccess.DatabaseHolder

internal class PreferencesInitializerImpl(
        private val context: Context,
        private val preferencesGetter: PreferencesGetter
): PreferencesInitializer {

    override fun initialize() {
        val locationPrefs: SharedPreferences = preferencesGetter.getPreferences(LocationPreferencesFile)
        DatabaseHolder.initDatabase(context, locationPrefs)
    }
}
