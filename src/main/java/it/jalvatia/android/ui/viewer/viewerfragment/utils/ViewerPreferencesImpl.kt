/*
 * Implements BrochureViewerController by passing every call to the PreferenceStore, so viewer
 * flags, tutorial, hint, launch count and cache state are all read and written there.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.utils

import it.jalvatia.android.data.local.preference.PreferenceStore

class ViewerPreferencesImpl(
    private val preferences: PreferenceStore
) : BrochureViewerController {

    override fun resetViewerFlags() {
        preferences.resetViewerFlags()
    }

    override fun hasSeenTutorial(): Boolean {
        return preferences.hasSeenTutorial()
    }

    override fun resetTutorial() {
        // The seen flag is set to false before the store's own tutorial reset runs.
        preferences.setTutorialSeen(false)
        preferences.resetTutorial()
    }

    override fun clearViewerCache() {
        preferences.clearViewerCache()
    }

    override fun shouldShowHint(): Boolean {
        // Both conditions must hold: if shouldShowHint is true but isHintDismissed is also true,
        // the result is false.
        return preferences.shouldShowHint() && !preferences.isHintDismissed()
    }

    override fun getViewerLaunchCount(): Int {
        return preferences.getViewerLaunchCount()
    }

    override fun clearViewerState() {
        preferences.clearViewerState()
    }
}
