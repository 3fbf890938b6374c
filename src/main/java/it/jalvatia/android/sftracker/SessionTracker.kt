/*
 * Adapts a BaseTracker session to ScreenTracker: start restarts the session, stop emits it, and
 * setSource forwards origins.
 */
package it.jalvatia.android.sftracker

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.session.BaseTracker
import com.melretec.sftracker.dvc.session.identifiers.ViewIdentifier

class SessionTracker(private val session: BaseTracker<*, *>, private val source: TrackingOrigin = ViewIdentifier.DEFAULT) : ScreenTracker {
    override fun start() {
        this.session.restart()
    }

    override fun stop() {
        this.session.emit()
    }

    override fun setSource(source: TrackingOrigin) {
        // The parameter shadows the property, so this passes the new origin followed by the
        // constructor origin, which defaults to ViewIdentifier.DEFAULT.
        this.session.update(source, this.source)
    }
}
