package it.jalvatia.android.ui.mainscreen.login.session

import it.jalvatia.android.utils.remoteconfig.FacebookRemoteConfigData
import it.jalvatia.android.utils.remoteconfig.FbLoginConfigProvider

class SessionValidator(
    private val remoteConfig: FbLoginConfigProvider,
    private val sessionStore: SessionStore
) : LoginSession {

    /**
     * The config is read once, on the first refreshIfNeeded call that gets past the early exits.
     * Remote changes made after that are not seen by this instance.
     */
    private val configLazy = lazy { loadRemoteConfig(this) }
    private var forceRefresh: Boolean = false
    private var retrying: Boolean = false


    private fun getRemoteConfig(): FacebookRemoteConfigData =
        configLazy.value

    private fun isStale(config: FacebookRemoteConfigData): Boolean =
        !config.enabled

    private fun isSessionLocked(): Boolean =
        sessionStore.isSessionActive()

    private fun isFirstRefreshDue(config: FacebookRemoteConfigData): Boolean =
        !sessionStore.isWaitingForLogin() &&
                isAttemptAllowed(
                    config
                )

    private fun isRetryDue(config: FacebookRemoteConfigData): Boolean =
        sessionStore.isWaitingForLogin() &&
                canRetryRefresh(config)

    private fun canRetryRefresh(config: FacebookRemoteConfigData): Boolean =
        sessionStore.getAttemptCount() >= config.retryFrequency

    private fun isAttemptAllowed(config: FacebookRemoteConfigData): Boolean =
        sessionStore.getAttemptLimit() >= config.sessionFrequency

    /**
     * For example, with a retry count of 2 and maxCount of 3, 2 + 1 >= 3, so this is the last
     * attempt.
     */
    private fun isLastAttempt(config: FacebookRemoteConfigData): Boolean =
        sessionStore.getRetryCount() + 1 >= config.maxCount

    private fun clearStaleSession() {
        if (sessionStore.isWaitingForLogin()) {
            sessionStore.clearSession()
        }
    }

    private fun resetAttemptsIfExhausted(config: FacebookRemoteConfigData) {
        if (!isAttemptAllowed(config)) {
            sessionStore.resetAttempts()
        }
    }

    private fun markLastAttemptUsed(config: FacebookRemoteConfigData) {
        if (isLastAttempt(config)) {
            sessionStore.markRefreshed()
        }
    }

    companion object {
        private fun loadRemoteConfig(validator: SessionValidator): FacebookRemoteConfigData =
            validator.remoteConfig.getConfig()
    }

    override fun setForceRefresh(value: Boolean){
        forceRefresh = value
    }

    override fun setRetrying(value: Boolean) {
        retrying = value
    }

    fun isRetrying(): Boolean = retrying

    override fun refreshIfNeeded(): Boolean {
        // These checks run before the config is read, so a finished, retrying or active session
        // never loads it.
        if (sessionStore.isDone() || isRetrying() || isSessionLocked()) return false

        val config = getRemoteConfig()

        // Attempts are reset and a waiting session is cleared before the enabled check. Both
        // therefore still run when the config is disabled.
        resetAttemptsIfExhausted(config)
        clearStaleSession()

        if (isStale(config)) return false

        // The first refresh is checked before a retry. At most one branch updates the store per
        // call.
        return when {
            (isFirstRefreshDue(config)) -> {
                sessionStore.markRefreshStarted()
                markLastAttemptUsed(config)
                true
            }
            (isRetryDue(config)) -> {
                sessionStore.incrementRetryCount()
                markLastAttemptUsed(config)
                true
            }
            else -> false
        }
    }
}
