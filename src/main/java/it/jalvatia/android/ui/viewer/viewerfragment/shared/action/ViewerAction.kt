/*
 * Defines the closed set of actions the viewer can receive, so a `when` over ViewerAction can
 * cover every case. Most cases are objects or data classes. UpdateSessionExit is a plain class
 * whose hand-written equals and hashCode compare only sessionTracker.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.shared.action

import com.melretec.core.sftracker.TrackingOrigin

sealed class ViewerAction {
    data class ToggleSwipe(val isEnabled: Boolean) : ViewerAction()
    object Retry : ViewerAction()
    object Close : ViewerAction()
    object Dismiss : ViewerAction()
    data class ScaleChangedOnVisiblePage(val newScale: Int) : ViewerAction()


    class UpdateSessionExit(val sessionTracker: TrackingOrigin) : ViewerAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpdateSessionExit) return false

            if (sessionTracker != other.sessionTracker) return false

            return true
        }

        override fun hashCode(): Int {
            return sessionTracker.hashCode()
        }

        override fun toString(): String {
            return "UpdateSessionExit(exit=$sessionTracker)"
        }

    }
}
