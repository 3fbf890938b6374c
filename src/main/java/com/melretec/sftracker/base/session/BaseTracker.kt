package com.melretec.sftracker.base.session


/** The app's name for [SessionTracker]. */
typealias BaseTracker<P, E> = SessionTracker<P, E>

/** The app's name for [UnknownSession]. */
typealias UnknownIdf = UnknownSession

/** The origin a session reports when the screen gives none of its own. */
object DefaultSessionIdentifier : NamedSession, SessionIdSource {
    override val name: String get() = "Default"
    override val sessionId: String get() = "default"
}
