/*
 * Resolves a PreferencesFile descriptor to SharedPreferences: the default entry maps to the
 * app-wide default preferences, and every other entry opens the file its name and mode give.
 */
package it.jalvatia.android.sdk.domain.getter

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class ContextPreferencesGetter(
    private val context: Context
) : PreferencesGetter {

    override fun getPreferences(file: PreferencesGetter.PreferencesFile): SharedPreferences =
        if (file is PreferencesGetter.PreferencesFile.DefaultPreferencesFile)
            PreferenceManager.getDefaultSharedPreferences(context)
        else
            context.getSharedPreferences(file.name, file.mode)
}
