package it.jalvatia.android.ui.viewer.viewerfragment.utils

/** The viewer's stored flags: tutorial, hint, launch count. */
interface BrochureViewerController {

    fun resetViewerFlags()

    fun hasSeenTutorial(): Boolean

    fun resetTutorial()

    fun clearViewerCache()

    fun shouldShowHint(): Boolean

    fun getViewerLaunchCount(): Int

    fun clearViewerState()
}
