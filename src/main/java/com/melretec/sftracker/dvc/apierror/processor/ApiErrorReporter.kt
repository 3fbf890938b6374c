/*
 * Reports API errors to an analytics logger by first setting key/value attributes taken from the
 * error and then logging an exception whose message names the error type. Each handler sets
 * nullable fields only when they are present, so a missing field adds no key for that report. The
 * three response-style handlers share the same attribute keys apart from the URL key.
 */
package com.melretec.sftracker.dvc.apierror.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsLogger
import com.melretec.sftracker.dvc.apierror.ApiEngineError
import com.melretec.sftracker.dvc.apierror.EmptyResponse
import com.melretec.sftracker.dvc.apierror.OtherError
import com.melretec.sftracker.dvc.apierror.SplunkError

/**
 * Processes API error events to report them to the analytics / error reporting system.
 *
 * @param logger the [AnalyticsLogger] to report to
 */
class ApiErrorReporter(
    private val logger: AnalyticsLogger
) : ApiErrorEventProcessor() {


    override fun onApiEngineError(error: ApiEngineError) {

        error.latLng?.let {
            logger["latLng"] = it
        }
        error.geocoded?.let {
            logger["geocoded"] = it
        }
        // lmName is always set, and the two flags are stored as their string form, so true is
        // logged as "true".
        logger["lmName"] = error.lmName
        logger["isWrongCountry"] = error.isWrongCountry.toString()
        logger["isDefaultPosition"] = error.isDefaultPosition.toString()

        // Keys are set before logError so they are in place when it runs. The exception message
        // names the error type.
        logger.logError(Exception("ApiErrorApiEngineError"))
    }

    override fun onEmptyResponse(response: EmptyResponse) {

        response.url?.let {
            logger["url"] = it
        }
        response.statusCode?.let {
            // The status code is converted with toInt() before toString(), so the logged value is
            // always a whole-number string.
            logger["statusCode"] = it.toInt().toString()
        }
        response.errorDomainMessage?.let {
            logger["errorDomainMessage"] = it
        }
        response.errorMessage?.let {
            logger["errorMessage"] = it
        }
        response.errorReport?.let {
            logger["errorReport"] = it
        }

        logger.logError(Exception("ApiErrorEmptyResponse"))
    }

    /**
     * Uses the same fields and key names as onEmptyResponse. The two cases can be told apart only
     * by the exception message.
     */
    override fun onOtherError(error: OtherError) {

        error.url?.let {
            logger["url"] = it
        }
        error.statusCode?.let {
            logger["statusCode"] = it.toInt().toString()
        }
        error.errorDomainMessage?.let {
            logger["errorDomainMessage"] = it
        }
        error.errorMessage?.let {
            logger["errorMessage"] = it
        }
        error.errorReport?.let {
            logger["errorReport"] = it
        }

        logger.logError(Exception("ApiErrorOtherError"))
    }

    override fun onSplunkError(error: SplunkError) {

        // The URL is stored under baseUrl here, while the other handlers store it under url.
        error.baseUrl?.let {
            logger["baseUrl"] = it
        }
        error.statusCode?.let {
            logger["statusCode"] = it.toInt().toString()
        }
        error.errorDomainMessage?.let {
            logger["errorDomainMessage"] = it
        }
        error.errorMessage?.let {
            logger["errorMessage"] = it
        }
        error.errorReport?.let {
            logger["errorReport"] = it
        }

        logger.logError(Exception("ApiErrorSplunk"))
    }
}
