/*
 * Turns a RichNetworkingException into a tracker event, with one event type for each reporting
 * method, and sends it at once through the injected Tracker. Each event carries the URL, a status
 * code, the getErrorLabel label, the inner exception message and the exception's report.
 */
package it.jalvatia.android.utils.network

import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.TrackerSingleton
import com.melretec.sftracker.dvc.apierror.EmptyResponse
import com.melretec.sftracker.dvc.apierror.OtherError
import com.melretec.sftracker.dvc.apierror.SplunkError
import it.jalvatia.android.utils.ext.getErrorLabel
import it.jalvatia.android.utils.ext.getHttpStatusCode
import it.jalvatia.android.utils.ext.stripQuery

class ErrorEventReporter(
    private val tracker: Tracker = TrackerSingleton.instance.claim()
) : ApiErrorReporter {
    override fun reportHttpError(
        exception: RichNetworkingException,
        statusCode: Int
    ) {
        // The status code is the caller's argument rather than one taken from the exception, and
        // the URL is exception.url as it stands.
        val errorEvent = EmptyResponse(
            url = exception.url,
            statusCode = statusCode,
            error = exception.getErrorLabel(),
            message = exception.networkingException.message,
            report = exception.report
        )
        tracker.sendEvent(errorEvent)
    }

    override fun reportNetworkError(
        exception: RichNetworkingException
    ) {
        // Only this method builds the URL with stripQuery(); the other two pass exception.url
        // unchanged. The status code comes from getHttpStatusCode.
        val errorEvent = SplunkError(
            url = exception.stripQuery(),
            statusCode = exception.getHttpStatusCode(),
            error = exception.getErrorLabel(),
            message = exception.networkingException.message,
            report = exception.report
        )
        tracker.sendEvent(errorEvent)
    }

    override fun reportUnexpectedError(
        exception: RichNetworkingException
    ) {
        // Takes its status code from getHttpStatusCode, as the network path does, but keeps
        // exception.url as it stands.
        val errorEvent = OtherError(
            url = exception.url,
            statusCode = exception.getHttpStatusCode(),
            error = exception.getErrorLabel(),
            message = exception.networkingException.message,
            report = exception.report
        )
        tracker.sendEvent(errorEvent)
    }
}
