package com.melretec.sftracker.dvc.localytics

import com.melretec.sftracker.base.session.nameOf
import com.melretec.sftracker.base.session.payload.ImpressionPayload

/**
 * These key strings are sent as they are, so renaming them changes the attribute names that get
 * reported.
 */
fun attributesOf(payload: ImpressionPayload): Map<String, String> =
        mapOf(
                "Origin" to payload.origin.nameOf(),
                "Exit Method" to payload.exit.nameOf())

/** The same attributes, called on the payload. */
@JvmName("attributesOfPayload")
fun ImpressionPayload.attributesOf(): Map<String, String> = attributesOf(this)

/** The same attributes, called through the object's name. */
object LocalyticsAttributes {
    fun attributesOf(payload: ImpressionPayload): Map<String, String> = payload.attributesOf()

    fun from(payload: ImpressionPayload): Map<String, String> = payload.attributesOf()
}
