package com.melretec.sftracker.dvc.localytics

import com.melretec.sftracker.base.session.nameOf
import com.melretec.sftracker.base.session.payload.ImpressionPayload

/**
 * These key strings are sent as they are, so renaming them changes the attribute names that get
 * reported.
 */
fun attributesOf(payload: ImpressionPayload): Map<String, String> =
        mapOf(
                "Origin" to nameOf(payload.origin),
                "Exit Method" to nameOf(payload.exit))
