/*
 * Declares one call, clearPreferences, taking nothing and returning nothing.
 */
package it.jalvatia.android.ui.splashsequantial.onboarding

interface PreferenceCleaner {

    fun clearPreferences()
}
