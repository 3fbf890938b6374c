package com.quarador.net

import com.quarador.telephony.cell.fallback.ExceptionReporter

/**
 * Passes any throwable to ExceptionReporter. It can be used wherever a (Throwable) -> Unit handler
 * is expected.
 */
object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        ExceptionReporter.report(throwable)
    }
}
