/*
 * Logs publication errors and flyer open sources to an AnalyticsLogger. For an error it logs each
 * context field that is present and then logs an Exception. For an open event it logs the flyer
 * id, origin and publication URL.
 */
package com.melretec.sftracker.dvc.viewer.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsLogger
import com.melretec.sftracker.base.session.nameOf
import com.melretec.sftracker.device.viewer.FlyerOpenEvent
import com.melretec.sftracker.device.viewer.PublicationError

class PublicationAnalyticsProcessor(private val logger: AnalyticsLogger) : PublicationEventProcessor() {

    override fun onPublicationError(event: PublicationError) {
        // Each field is logged only when non-null; flyerId is converted with toInt first.
        event.flyerId?.toInt()?.let { logger.logInt("flyer_id", it) }
        event.publicationUrl?.let { logger.logString("publication_url", it) }
        event.origin?.let { logger.logString("origin", it.nameOf()) }
        event.errorCode?.let { logger.logString("error_code", it) }
        event.errorMessage?.let { logger.logString("error_message", it) }
        // Runs even when every field above was null, so each PublicationError produces one logged
        // exception.
        logger.logError(Exception("PublicationError"))
    }

    override fun onFlyerSourceSet(event: FlyerOpenEvent) {
        logger.apply {
            logInt("flyer_id", event.flyerId)
            logString("flyer_source", event.origin.nameOf())
            // A missing URL is still logged, as an empty string.
            logString("flyer_publication_url", event.publicationUrl ?: "")
        }
    }
}
