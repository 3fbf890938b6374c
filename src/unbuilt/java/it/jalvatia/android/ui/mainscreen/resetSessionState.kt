/*
 * Resets the shared session state by emitting SessionState.NONE through SessionStateFlowProvider.
 */
package it.jalvatia.android.ui.mainscreen

import it.jalvatia.android.session.coroutines.SessionStateFlowProvider
import it.jalvatia.android.session.model.SessionState

internal suspend fun resetSessionState() {
    SessionStateFlowProvider.emitState(SessionState.NONE)
}
