/*
 * Sends fixed analytics event names when a registration impression is shown and when login is
 * done.
 */
package com.melretec.sftracker.dvc.registration.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.dvc.registration.LoginDoneEvent

class FacebookLoginAnalyticsProcessor(private val analytics: AnalyticsProvider) : FacebookLoginProcessor() {

    override fun onLoginShown() {
        analytics.track("facebook_login_shown")
    }

    /**
     * Only the event name is tracked, and none of the event's fields are forwarded.
     */
    override fun onLoginDone(event: LoginDoneEvent) {
        analytics.track("facebook_login_done")
    }
}
