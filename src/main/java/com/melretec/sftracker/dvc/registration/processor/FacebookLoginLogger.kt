/*
 * Logs registration impressions, login errors and completed logins to AnalyticsProvider2. It also
 * stores the user's profile and mail categories as attributes.
 */
package com.melretec.sftracker.dvc.registration.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.localytics.attributesOf
import com.melretec.sftracker.dvc.registration.LoginDoneEvent
import com.melretec.sftracker.dvc.registration.RegistrationImpression

internal class FacebookLoginLogger(private val logger: AnalyticsProvider2) : RegistrationFlowProcessor() {

    override fun onLoginError() {
        logger.tagEvent("Facebook Login Error")
    }

    /**
     * The event attributes are the impression's attributesOf map plus its toPayload entries.
     */
    override fun onLoginShown(impression: RegistrationImpression) {
        logger.tagEvent(
            "Facebook Login Show",
            impression.attributesOf() + impression.toPayload()
        )
    }

    /**
     * The user attributes are set before the event is tagged.
     */
    override fun onLoginDone(event: LoginDoneEvent) {
        logger.setAttribute("fbc.user_age_max", event.ageMax)
        logger.setAttribute("fbc.user_age_min", event.ageMin)
        logger.setAttribute("fbc.user_gender", event.gender)
        logger.setAttribute("fbc.user_name", event.name)

        // Sets one attribute with the value "1" for each category. An empty list adds none.
        for (category in event.categories) {
            logger.setAttribute("fbc.mail.category.$category", "1")
        }

        logger.tagEvent("Facebook Login Done")
    }
}
