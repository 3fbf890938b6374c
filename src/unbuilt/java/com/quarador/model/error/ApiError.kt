/*
 * Error record that overrides BaseRecord's message and keeps it transient for Java serialization;
 * retryAfter may be null.
 */
package com.quarador.model.error

import com.quarador.net.BaseRecord

data class ApiError(
    @Transient
    override val message: String,
    val timeoutMillis: Long,
    val attempt: Int,
    val code: Int,
    val retryAfter: Int?
) : BaseRecord() {
    override fun toString(): String = super.toString()
}
