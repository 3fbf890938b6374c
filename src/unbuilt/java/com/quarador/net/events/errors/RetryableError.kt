/*
 * Holds a retryable error's message, timeout, attempt count and optional code on BaseRecord(0),
 * reusing its toString.
 */
package com.quarador.net.events.errors

import com.quarador.net.BaseRecord

public data class RetryableError(@Transient override val message: String, public val timeoutMillis: Long, public val attempts: Int, public val code: Int?) : BaseRecord(0) {
    override fun toString(): String = super.toString()
}
