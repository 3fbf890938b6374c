package com.melmerio.sdk.model

/** Session-level telemetry: session start/end, a user change after a privacy update, a profiling permission change. */
enum class AnalyticsSessionEventType { SESSION_START, SESSION_END, PRIVACY, PERMISSION_CHANGE }
