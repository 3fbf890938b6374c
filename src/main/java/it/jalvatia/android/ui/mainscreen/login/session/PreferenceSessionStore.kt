package it.jalvatia.android.ui.mainscreen.login.session

import it.jalvatia.android.data.local.preference.PreferenceStore

/**
 * This class keeps no state of its own. Every read and write goes straight to PreferenceStore, so
 * it sees changes made by any other user of that store.
 */
class PreferenceSessionStore(
    private val preferences: PreferenceStore
) : SessionStore {

    override fun isSessionActive(): Boolean =
        preferences.isLoginSessionActive()

    override fun getAttemptCount(): Int =
        preferences.getLoginAttemptCount()

    override fun getAttemptLimit(): Int =
        preferences.getLoginAttemptLimit()

    override fun getRetryCount(): Int =
        preferences.getLoginRetryCount()

    override fun hasPendingRefresh(): Boolean =
        preferences.hasPendingLoginRefresh()

    override fun isWaitingForLogin(): Boolean =
        preferences.isWaitingForLogin()

    override fun isDone(): Boolean =
        preferences.isLoginFlowDone()

    override fun markRefreshStarted() {
        preferences.markLoginRefreshStarted()
    }

    override fun incrementRetryCount() {
        preferences.incrementLoginRetryCount()
    }

    override fun clearSession() {
        preferences.clearLoginSession()
    }

    override fun resetAttempts() {
        preferences.resetLoginAttempts()
    }

    override fun markRefreshed() {
        preferences.markLoginRefreshed()
    }

    override fun markLoggedOut() {
        preferences.markLoggedOut()
    }
}
