/*
 * Fallback origin whose name nameOf returns for origins that are not a NamedSession; instance
 * returns the object itself.
 */
package com.melretec.sftracker.base.session

object UnknownSession : NamedSession, SessionIdSource {
    private val unknownName = "Unknown"
    private val unknownId = "u"

    override val name: String
        get() = unknownName

    override val sessionId: String
        get() = unknownId

    val instance: UnknownSession
        get() = this
}
