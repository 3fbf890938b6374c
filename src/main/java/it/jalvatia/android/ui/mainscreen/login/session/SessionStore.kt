/*
 * Queries for the session's flags and counters come first, then the calls that start, count,
 * clear, reset or finish the refresh session.
 */
package it.jalvatia.android.ui.mainscreen.login.session

/** The stored state of the login refresh session. */
interface SessionStore {

    fun isSessionActive(): Boolean

    fun getAttemptCount(): Int

    fun getAttemptLimit(): Int

    fun getRetryCount(): Int

    fun hasPendingRefresh(): Boolean

    fun isWaitingForLogin(): Boolean

    fun isDone(): Boolean

    fun markRefreshStarted()

    fun incrementRetryCount()

    fun clearSession()

    fun resetAttempts()

    fun markRefreshed()

    fun markLoggedOut()
}
