package com.melretec.sftracker.dvc.session.identifiers

import com.melretec.sftracker.base.session.NamedSession
import com.melretec.sftracker.base.session.SessionIdSource

/** An origin with the name and short id it is reported under. */
abstract class DvcSessionId(
    override val name: String,
    override val sessionId: String
) : NamedSession, SessionIdSource {
    override fun toString(): String = name
}
