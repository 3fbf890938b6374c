/*
 * Data class on BaseEntity(0) carrying an error's message, optional title, description, code,
 * details and status, plus timestamps, a retryable flag and a source, with toString deferred to
 * BaseEntity.
 */
package com.quarador.net.events.errors.detail

import com.quarador.tracking.entity.BaseEntity

public data class DetailedError(@Transient override val message: String, public val title: String?, public val description: String?, public val code: Int?, public val createdAt: Long, public val updatedAt: Long, public val retryable: Boolean, public val details: String?, public val source: String, public val status: Int?) : BaseEntity(0) {
    override fun toString(): String = super.toString()
}
