/*
 * Records login start and end as two fixed event names through EventAnalyticsProvider.
 */
package com.melretec.sftracker.dvc.registration.processor

import com.melretec.sftracker.base.adapter.providers.EventAnalyticsProvider

internal class FacebookLoginTracker(private val provider: EventAnalyticsProvider) : FacebookLoginLifecycleProcessor() {
    /**
     * The two names sent for the start and end hooks are kept private to this class.
     */
    private companion object {
        const val LOGIN_START = "fb_login_start"
        const val LOGIN_END = "fb_login_end"
    }

    override fun onLoginStart() {
        provider.track(LOGIN_START)
    }

    override fun onLoginEnd() {
        provider.track(LOGIN_END)
    }
}
