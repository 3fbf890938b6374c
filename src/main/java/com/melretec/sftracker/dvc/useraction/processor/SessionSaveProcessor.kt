/*
 * Saves the current session whenever a user action event arrives, and skips the save when the
 * session id is null.
 */
package com.melretec.sftracker.dvc.useraction.processor

import com.melretec.sftracker.base.adapter.providers.AdwProvider

class SessionSaveProcessor(private val sessionStore: AdwProvider) : UserActionProcessor() {
    override fun onUserActionEvent() {
        sessionStore.session().id()?.let { sessionId ->
            sessionStore.saveSession(sessionId)
        }
    }
}
