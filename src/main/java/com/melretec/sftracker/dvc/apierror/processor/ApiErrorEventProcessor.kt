/*
 * Routes each incoming event to one of four abstract handlers by its concrete API error type, so a
 * subclass writes only the per-type handling and never the type checks.
 */
package com.melretec.sftracker.dvc.apierror.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.apierror.ApiEngineError
import com.melretec.sftracker.dvc.apierror.EmptyResponse
import com.melretec.sftracker.dvc.apierror.OtherError
import com.melretec.sftracker.dvc.apierror.SplunkError

abstract class ApiErrorEventProcessor : EventProcessor {

    /**
     * Final so no subclass can skip the dispatch; an event of any other type matches no branch and
     * is dropped silently.
     */
    final override fun process(event: Event) {
        when (event) {
            is ApiEngineError -> onApiEngineError(event)
            is EmptyResponse -> onEmptyResponse(event)
            is OtherError -> onOtherError(event)
            is SplunkError -> onSplunkError(event)
        }
    }

    abstract fun onApiEngineError(error: ApiEngineError)

    abstract fun onEmptyResponse(response: EmptyResponse)

    abstract fun onOtherError(error: OtherError)

    abstract fun onSplunkError(error: SplunkError)
}
