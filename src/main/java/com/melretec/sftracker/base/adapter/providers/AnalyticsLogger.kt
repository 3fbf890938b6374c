package com.melretec.sftracker.base.adapter.providers

import com.melretec.sftracker.base.adapter.TrackerAdapterBinding

/**
 * A crash/error log (Crashlytics-style): keys that go with the next report, and the report.
 * Registered wrapped in ContextualAnalyticsAdapter, which writes the context keys on [logError].
 */
interface AnalyticsLogger : TrackerAdapterBinding {
    fun setIntKey(key: String, value: Int)

    fun setStringKey(key: String, value: String)

    fun recordException(t: Throwable)

    fun logError(error: Throwable) = recordException(error)

    fun log(key: String, value: String) = setStringKey(key, value)

    fun logString(key: String, value: String) = setStringKey(key, value)

    fun putString(key: String, value: String) = setStringKey(key, value)

    fun addAttribute(key: String, value: String?) {
        if (value != null) setStringKey(key, value)
    }

    fun logInt(key: String, value: Int) = setIntKey(key, value)

    fun addNumericAttribute(key: String, value: Int) = setIntKey(key, value)

    operator fun set(key: String, value: String) = setStringKey(key, value)
}
