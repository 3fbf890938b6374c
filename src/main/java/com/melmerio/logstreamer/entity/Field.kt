/*
 * Serializable log record; timestamp defaults to wall-clock milliseconds at construction unless
 * given.
 */
package com.melmerio.logstreamer.entity

import kotlinx.serialization.Serializable

@Serializable
internal data class Field(
    val priority: Int,
    val timestamp: Long = System.currentTimeMillis(),
    val tag: String,
    val sender: String,
    val message: String
)
