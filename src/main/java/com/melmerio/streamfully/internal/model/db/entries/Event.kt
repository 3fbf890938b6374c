package com.melmerio.streamfully.internal.model.db.entries

/** A row of the `event` table. */
data class Event(
    val identifier: String,
    val name: String,
    val version: String,
    val timestamp: Long,
)
