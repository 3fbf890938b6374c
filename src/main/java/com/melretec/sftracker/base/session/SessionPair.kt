/*
 * Holds the two current origins, which change only through update and setSecondary. update always
 * replaces primary but keeps the old secondary when given null.
 */
package com.melretec.sftracker.base.session

import com.melretec.core.sftracker.TrackingOrigin

class SessionPair(primary: TrackingOrigin, secondary: TrackingOrigin) {
    var primary: TrackingOrigin = primary
        private set

    var secondary: TrackingOrigin = secondary
        private set

    fun update(primary: TrackingOrigin, secondary: TrackingOrigin?) {
        this.primary = primary
        if (secondary != null) {
            this.secondary = secondary
        }
    }

    fun setSecondary(secondary: TrackingOrigin) {
        this.secondary = secondary
    }
}
