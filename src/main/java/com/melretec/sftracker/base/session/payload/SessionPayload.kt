package com.melretec.sftracker.base.session.payload

/** A payload emitted as the session's impression event. */
interface SessionPayload : ImpressionPayload
