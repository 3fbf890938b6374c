/*
 * Converts a tracking origin into a session-aware origin carrying the given session id, which
 * defaults to null.
 */
package it.jalvatia.android.ui.stories.utils

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.dvc.session.identifiers.AlternativeIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SecondaryIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SecondaryIdentifierWithId
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifierWithId

fun TrackingOrigin.withSessionId(sessionId: String?=null): TrackingOrigin {
    // Primary identifiers map to SessionIdentifierWithId, and secondary and alternative ones to
    // SecondaryIdentifierWithId; any other origin becomes UnknownSession and the session id is
    // dropped.
    return when (this) {
        is SessionIdentifier -> SessionIdentifierWithId().apply { this.sessionId = sessionId }
        is SecondaryIdentifier, is AlternativeIdentifier -> SecondaryIdentifierWithId().apply { this.sessionId = sessionId }
        else -> UnknownSession
    }
}
