package com.melmerio.engage

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/** Logs what a proximity campaign job throws, so that a failed job ends alone. */
class GeotrigExceptionHandler(private val logger: Logger) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        logger.logFormatted("Proximity campaign job failed", exception)
    }
}
