/*
 * Defines how callers ask for SharedPreferences, plus a closed set of file descriptors, each
 * pairing a file name with an open mode.
 */
package it.jalvatia.android.sdk.domain.getter

import android.content.Context
import android.content.SharedPreferences

interface PreferencesGetter {

    fun getPreferences(file: PreferencesFile): SharedPreferences

    /**
     * Sealed, so new entries must be declared here; all three current entries use MODE_PRIVATE.
     */
    sealed class PreferencesFile(val name: String, val mode: Int) {
        data object DefaultPreferencesFile: PreferencesFile("", Context.MODE_PRIVATE) {
            /**
             * Replaces the generated data object toString, which would print the object name.
             */
            override fun toString(): String = "Default"
        }
        data object LocationPreferencesFile: PreferencesFile("dvc_manhattan.locationPreferences3900", Context.MODE_PRIVATE) {
            override fun toString(): String = "Location"
        }
        data object UserPreferencesFile: PreferencesFile("it.jalvatia.android.analytics.UserService.userPreferences", Context.MODE_PRIVATE) {
            override fun toString(): String = "UserPreferences"
        }
    }
}
