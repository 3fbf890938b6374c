/*
 * Dispatches events to six processors that all report through one AnalyticsLogger. Among them is
 * DeepLinkErrorReporter, which logs deep-link failures as errors with attributes.
 */
package com.melretec.sftracker.dvc.dispatcher

import com.melretec.sftracker.base.adapter.providers.AnalyticsLogger
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.apierror.processor.ApiErrorReporter
import com.melretec.sftracker.dvc.dcapplication.processor.DcConnectionTypeProcessor
import com.melretec.sftracker.dvc.deeplink.processor.DeepLinkErrorReporter
import com.melretec.sftracker.dvc.gdpr.processor.ConsentProcessor
import com.melretec.sftracker.dvc.localization.processor.ConnectionTypeProcessor
import com.melretec.sftracker.dvc.viewer.processor.PublicationAnalyticsProcessor

class GdprLocalizationDispatcher(private val logger: AnalyticsLogger) :
    BaseEventDispatcher() {

    /**
     * Every processor gets the same logger instance, so attribute calls from one handler go to the
     * very logger the others write to. The list is rebuilt on every dispatch.
     */
    override fun processors(): List<EventProcessor> = listOf(
        ConsentProcessor(logger),
        PublicationAnalyticsProcessor(logger),
        ConnectionTypeProcessor(logger),
        DeepLinkErrorReporter(logger),
        DcConnectionTypeProcessor(logger),
        ApiErrorReporter(logger)
    )
}
